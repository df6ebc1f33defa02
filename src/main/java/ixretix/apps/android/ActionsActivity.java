package ixretix.apps.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;
import com.foound.widget.AmazingListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the tracker commands for one device as a sectioned list, and opens the editor for a tapped
 * command.
 */
public class ActionsActivity extends Activity {
	Device dev;
	String id;
	AmazingListView amzLV; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actions_layout);
		// The "ID" extra is passed on unchanged to both the command screen and the device editor,
		// so it must be set by whoever starts this activity.
		id = getIntent().getStringExtra("ID");
		String name=getIntent().getStringExtra("NAME");
		setTitle(name);
		amzLV = (AmazingListView)findViewById(R.id.lsComposer);
		amzLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long itemId)
			{
				// The position is a flat index over all sections, and getItem turns it back into
				// the Command of its section.
				Command command = (Command) parent.getAdapter().getItem(position);
				Intent newIntent = new Intent(getApplicationContext(),ActionActivity.class);
				// The Command goes into the Intent as an extra, so its class must be one the
				// Intent can carry (Serializable or Parcelable).
				newIntent.putExtra("COMMAND", command);
				newIntent.putExtra("ID", id);
				startActivity(newIntent);
			}
		
		});
		
		findViewById(R.id.editBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent newIntent = new Intent(getApplicationContext(),NewDeviceActivity.class);
				newIntent.putExtra("ID", id);
				// The request code 101 is what a result handler in this activity would match
				// against, but none is defined here, so the result is dropped.
				startActivityForResult(newIntent,101);
			}
		});
		
		// The list is built only after the click listeners are set, so taps work as soon as the
		// adapter is attached.
		showActions();
	}
	
	/**
	 * Builds three fixed sections of commands: Actions, Setup and Configure Web Server. The order
	 * of the add calls is the display order and the flat position order.
	 */
	private void showActions()
	{
		ArrayList<Command> actionCommands = new ArrayList<Command>();
		Command command0 = new Command(); 
		// Only the first two commands get an id. The others keep whatever default Command gives
		// them.
		command0.setId(1);
		command0.setCommandName("Locate/Monitor");
		command0.setCommandDescription("If Voice Monitor is disabled, the tracker will send you an SMS with its current location. If Voice Monitor is enabled, the tracker will answer the call to capture the current surrounding voice");
		command0.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command0.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_CALL);
		actionCommands.add(command0);
		
		Command command1 = new Command(); 
		command1.setId(2);
		command1.setCommandName("Voice monitor");
		command1.setCommandDescription("Enable/Disable voice monitor mode to be able to dial the tracker device and monitor live voice captured by the mic. If successful the tracker will reply 'monitor ok'. Default is disabled.");
		command1.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_SWITCH);
		command1.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		// Switch commands send one string for ON and another for OFF, not a single command plus
		// input.
		command1.setOnCommand("monitor123456");
		command1.setOffCommand("tracker123456");
		command1.setInputText("Enable/Disable:");
		actionCommands.add(command1);
		
		Command command2 = new Command(); 
		command2.setCommandName("Move Alert");
		command2.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_SWITCH);
		command2.setCommandDescription("Enable/Disable 200m movement alert, If successfully the tracker will reply 'move ok'. Default is disabled");
		command2.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command2.setOffCommand("nomove123456");
		command2.setOnCommand("move123456");
		command2.setInputText("Enable/Disable:");
		actionCommands.add(command2);
		
		Command command3 = new Command(); 
		command3.setCommandName("Enable Overspeed Alert");
		command3.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT);
		command3.setCommandDescription("Enable overspeed alert by entering the speed you need for alerting, If successfully the tracker will reply 'speed ok'. The speed must be positive integer from 010 to 999");
		command3.setInputText("Speed Limit:");
		command3.setInputType(Command.INPUT_TYPE.INPUTE_TYPE_NUMBER);
		command3.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		// The trailing space separates the command from the speed the user types, as in
		// "speed123456 080".
		command3.setCommand("speed123456 ");
		actionCommands.add(command3);
		
		Command command4 = new Command(); 
		command4.setCommandName("Disable Overspeed Alert");
		command4.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command4.setCommandDescription("Disable overspeed alert, If successfully the tracker will reply 'cancel speed ok'");
		command4.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command4.setCommand("nospeed123456");
		actionCommands.add(command4);
		
		Command command5 = new Command(); 
		command5.setCommandName("Control Petrol");
		command5.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_SWITCH);
		command5.setCommandDescription("Petrol circuit control. ON: means supplying the petrol circuit which will let the car work normally , OFF: means stopping the car by cutting down the petrol circuit. Default value is ON");
		command5.setInputText("Enable/Disable:");
		command5.setOnCommand("supplyoil123456");
	    command5.setOffCommand("stopoil123456");
		command5.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		actionCommands.add(command5);
		
		Command command6 = new Command(); 
		command6.setCommandName("Control Electricity");
		command6.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_SWITCH);
		command6.setCommandDescription("Electricity circuit control. ON: means supplying the electricity circuit which will let the car work normally , OFF: means stopping the car by cutting down the electricity circuit. Default value is ON");
		command6.setInputText("Enable/Disable:");
		command6.setOnCommand("supplyelec123456");
		command6.setOffCommand("stopelec123456");
		command6.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		actionCommands.add(command6);
		
		Command command7 = new Command(); 
		command7.setCommandName("Stop SOS Help Alerts");
		command7.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command7.setCommandDescription("Stop Alerts started every 3 minutes by tracker device when the SOS button pressed for 1 second. If successfully the tracker will reply 'nosos ok'");
		command7.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command7.setCommand("nosos123456");
		actionCommands.add(command7);
		
		Command command11 = new Command();
		command11.setCommandName("Enable Auto-tracking");
		command11.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT);
		command11.setCommandDescription("Set autotracking period & number of syncs. Please enter two positive integer values separated by a space. The values should be between 20 and 999999");
		command11.setInputText("Period & Number:");
		command11.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command11.setInputType(Command.INPUT_TYPE.INPUT_TYPE_TEXT);
		// The typed period and count make the rest of the command, as in at60sum0 below.
		command11.setCommand("at");
		actionCommands.add(command11);
		
		Command command111 = new Command();
		command111.setCommandName("Disable Auto-tracking");
		command111.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command111.setCommandDescription("Disable autotracking");
		command111.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command111.setCommand("noat123456");
		actionCommands.add(command111);
		
		Command command12 = new Command();
		command12.setCommandName("Enable tracking by Phone");
		command12.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command12.setCommandDescription("Enable tracking by mobile SMS ");
		command12.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command12.setCommand("telephone123456");
		actionCommands.add(command12);
		
		
		
		ArrayList<Command> setupCommands = new ArrayList<Command>();
		
		Command command13 = new Command(); 
		command13.setCommandName("Restart");
		command13.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command13.setCommandDescription("Restart the tracker device, if successfully the tracker will reply 'system will reboot'");
		command13.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command13.setCommand("reboot123456");
		setupCommands.add(command13);
		
	
		
		Command command14 = new Command(); 
		command14.setCommandName("Initialize");
		command14.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command14.setCommandDescription("Initialize all settings of the tracker device, if successfully the tracker will reply 'begin ok'");
		command14.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command14.setCommand("begin123456");
		setupCommands.add(command14);
		
		Command command15 = new Command(); 
		command15.setCommandName("Change password");
		command15.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT);
		command15.setCommandDescription("Change password of the tracker device (Default = 123456) , if successfully the tracker will reply 'change password ok'");
		command15.setInputText("New Password:");
		command15.setInputType(Command.INPUT_TYPE.INPUTE_TYPE_NUMBER);
		command15.setCommand("password123456");
		command15.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command15);
		
		Command command16 = new Command(); 
		command16.setCommandName("Restore password");
		command16.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command16.setCommandDescription("Restore password by any authorized number to its default value 123456,If successfully the tracker will reply 'resume password,password is 123456'");
		// This command has a space in it and no password suffix, unlike the others.
		command16.setCommand("resume password");
		command16.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command16);
		
		Command command17 = new Command(); 
		command17.setCommandName("Add admin");
		// Both admin commands use a custom admin view and phone-number input, not the plain
		// one-input type.
		command17.setType(Command.COMMAND_TYPE.COMMAND_TYPE_CUSTOM_VIEW_ADMIN);
		command17.setCommandDescription("Add admin to be authorized number for the tracker device, The other authorized numbers should be set by the first authorized number. If the number is successfully authorized the tracker will reply 'admin ok'");
		command17.setInputText("Admin Number:");
		command17.setInputType(Command.INPUT_TYPE.INPUT_TYPE_PHONE);
		command17.setCommand("admin123456");
		command17.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command17);
		
		Command command18 = new Command(); 
		command18.setCommandName("Remove admin");
		command18.setType(Command.COMMAND_TYPE.COMMAND_TYPE_CUSTOM_VIEW_ADMIN);
		command18.setCommandDescription("Remove admin from authorized numbers for the tracker device,If successfully the tracker will reply 'no admin ok'");
		command18.setInputText("Admin Number:");
		command18.setInputType(Command.INPUT_TYPE.INPUT_TYPE_PHONE);
		command18.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		command18.setCommand("noadmin123456");
		setupCommands.add(command18);
		
		Command command19 = new Command(); 
		command19.setCommandName("Set Time Zone");
		command19.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT);
		command19.setCommandDescription("Set Time zone for the tracker device country. To set time zone for GMT+2 enter 2 as value. To set time zone for GMT-4 enter -4 as value");
		command19.setInputText("Time Zone:");
		command19.setCommand("zone123456");
		command19.setInputType(Command.INPUT_TYPE.INPUT_TYPE_TEXT);
		command19.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command19);
		
		Command command20 = new Command(); 
		command20.setCommandName("IMEI check");
		command20.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command20.setCommandDescription("get the tracker IMEI number");
		command20.setCommand("imei123456");
		command20.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command20);
		
		Command command21 = new Command(); 
		command21.setCommandName("Enable SMS Home website");
		command21.setType(Command.COMMAND_TYPE.COMMAND_TYPE_ONE_INPUT);
		command21.setCommandDescription("Setting the home website stated in every SMS reply from the tracker.");
		command21.setInputText("Website:");
		command21.setInputType(Command.INPUT_TYPE.INPUT_TYPE_TEXT);
		command21.setCommand("home123456");
		command21.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command21);
		
		Command command22 = new Command(); 
		command22.setCommandName("Cancel SMS Home website");
		command22.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command22.setCommandDescription("Disabling SMS Home website");
		command22.setCommand("nohome123456");
		command22.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command22);
		
		Command command23 = new Command(); 
		command23.setCommandName("Clear tracker mileage");
		command23.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command23.setCommandDescription("Clear mileage for tracker,If successfully the tracker will reply 'clearmile ok'");
		command23.setCommand("clearmile123456");
		command23.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		setupCommands.add(command23);
		
		
		
		ArrayList<Command> configCommands = new ArrayList<Command>();
		
		Command command24 = new Command(); 
		command24.setCommandName("Set Device Number");
		command24.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command24.setCommandDescription("Set the number of Device SIM card to setup webserver");
		command24.setCommand("number");
		command24.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command24);
		
		Command command25 = new Command(); 
		command25.setCommandName("Set Mobile Internet APN");
		command25.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command25.setCommandDescription("Set Access Point Name of your Cell provider");
		command25.setCommand("apn123456");
		command25.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command25);
		
		Command command26 = new Command(); 
		command26.setCommandName("Set Internet User & Password");
		command26.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command26.setCommandDescription("Set Username & Password of your Cell provider");
		command26.setCommand("user123456");
		command26.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command26);
		
		Command command27 = new Command(); 
		command27.setCommandName("Set Webserver IP & Port");
		command27.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command27.setCommandDescription("Set IP & Port for the webserver which will monitor your tracker");
		command27.setCommand("ip");
		command27.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command27);
		
		Command command28 = new Command(); 
		command28.setCommandName("Set 2nd Webserver IP & port");
		command28.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command28.setCommandDescription("Set Secondary IP & Port for the webserver which will monitor your tracker");
		command28.setCommand("2ip");
		command28.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command28);
		
		Command command29 = new Command(); 
		command29.setCommandName("Enable Web mode");
		command29.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command29.setCommandDescription("Enable Webmode to send GPS data to the webserver");
		command29.setCommand("web123456");
		command29.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command29);
		
		Command command30 = new Command(); 
		command30.setCommandName("Enable Web Autotracking");
		command30.setType(Command.COMMAND_TYPE.COMMAND_TYPE_NONE);
		command30.setCommandDescription("Enable Auto tracking every 60 seconds for many times");
		// A count of 0 here stands for the "many times" in the description, given as a literal.
		command30.setCommand("at60sum0");
		command30.setAction(Command.COMMAND_ACTION.COMMAND_ACTION_SMS);
		configCommands.add(command30);
		
		// Section order here sets the header titles from getSections and the section index used by
		// the adapter.
		ArrayList<Pair<String,ArrayList<Command>>> commandsList = new ArrayList<Pair<String,ArrayList<Command>>>();
		commandsList.add(new Pair<String,ArrayList<Command>>("Actions",actionCommands));
		commandsList.add(new Pair<String,ArrayList<Command>>("Setup",setupCommands));
		commandsList.add(new Pair<String,ArrayList<Command>>("Configure Web Server",configCommands));
		

		// The pinned header is inflated with the list as parent but not attached, so its layout
		// params come from the list.
		amzLV.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.command_list_header, amzLV, false));
		amzLV.setAdapter(new commandAdapter(commandsList)); 
		
	}
	
	
	
	/**
	 * Flattens a list of (title, commands) pairs into one index space. With sections of 11, 11 and
	 * 7 items, positions 0-10 are Actions, 11-21 are Setup and 22-28 are Configure Web Server.
	 */
	class commandAdapter extends AmazingAdapter {
		 
	 	List<Pair<String,ArrayList<Command>>> all;
	 	public commandAdapter(List<Pair<String,ArrayList<Command>>> data)
	 	{
	 		// The list is held by reference, so changing it later changes what the adapter
	 		// reports.
	 		all = data;
	 	}
	    @Override
	    public int getCount() {
	        int res = 0;
	        for (int i = 0; i < all.size(); i++) {
	            res += all.get(i).second.size();
	        } 
	        return res;
	    }
	 
	    @Override
	    public Command getItem(int position) {
	    	int c=0;
	        for (int i = 0; i < all.size(); i++) {
	            // c is the flat index of the current section's first item. For example, position
	            // 13 falls in section 1 (c=11), so it gives item 2 of Setup.
	            if (position >= c && position < c + all.get(i).second.size()) {
	            	return all.get(i).second.get(position - c);
	            }
	            c+=all.get(i).second.size();
	        }
	        // Returns null when the position is beyond the last section. getAmazingView would then
	        // throw when it reads the name.
	        return null;
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // The id is just the flat position, so ids change if sections are reordered.
	        return position;
	    }
	 
	    @Override
	    protected void onNextPageRequested(int page) {
	    }
	 
	    @Override
	    protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
	        if (displaySectionHeader) {
	        	view.findViewById(R.id.header).setVisibility(View.VISIBLE);
	            TextView lSectionTitle = (TextView)view.findViewById(R.id.header);
	            // getSectionForPosition returns -1 for a position outside every section, and using
	            // that to index getSections would throw.
	            lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
	        } else {
	            view.findViewById(R.id.header).setVisibility(View.GONE);
	        }
	    }
	 
	    @Override
	    public View getAmazingView(int position, View convertView, ViewGroup parent) {
	         		
	        // A new row is inflated every time and convertView is never reused.
	        View rowView = getLayoutInflater().inflate(R.layout.device_list_item_layout, parent, false);
	         
	        TextView nameView = (TextView) rowView.findViewById(R.id.nameTxv);
	        	Command command = getItem(position);
	        	nameView.setText(command.getCommandName());
	        
	        return rowView;
	    }
	 
	    @Override
	    public void configurePinnedHeader(View header, int position, int alpha) {
	        TextView lSectionHeader = (TextView)header;
	        lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
	        // The alpha from the library is moved into the top byte, so the light green background
	        // (0xbbffbb) and the black text fade together.
	        lSectionHeader.setBackgroundColor(alpha << 24 | (0xbbffbb));
	        lSectionHeader.setTextColor(alpha << 24);
	    }
	 
	    @Override
	    public int getPositionForSection(int section) {
	        if (section < 0) section = 0;
	        // An out-of-range section is clamped to the first or last one. With an empty section
	        // list this gives -1, the loop does not run, and the method returns 0.
	        if (section >= all.size()) section = all.size() - 1;
	        int c = 0;
	        for (int i = 0; i < all.size(); i++) { 
	            if (section == i) { 
	                return c;
	            }
	            c += all.get(i).second.size();
	        }
	        return 0;
	    }
	 
	    @Override
	    public int getSectionForPosition(int position) {
	        int c = 0;
	        for (int i = 0; i < all.size(); i++) {
	            if (position >= c && position < c + all.get(i).second.size()) {
	                return i;
	            }
	            c += all.get(i).second.size();
	        }
	        return -1;
	    }
	 
	    @Override
	    public String[]getSections() {
	        String[] res = new String[all.size()];
	        for (int i = 0; i < all.size(); i++) {
	            res[i] = all.get(i).first;
	        }
	        return res;
	    }
	}


}
