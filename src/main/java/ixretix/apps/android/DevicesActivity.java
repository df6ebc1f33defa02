/*
 * Shows the stored devices in a drag-sortable list and lets the user add, open, delete and reorder
 * them. loadDevices reads every row through DevicesDataSource and installs a fresh DevicesAdapter.
 * It runs at creation, after a delete, and when the add-device screen returns a reload result. The
 * inEditMode flag is shared by the options menu and the adapter: it decides which menu items are
 * visible and whether rows show delete and move controls. Tapping a row starts ActionsActivity
 * with that device's ID and NAME.
 */
package ixretix.apps.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

public class DevicesActivity extends Activity implements
		AdapterView.OnItemClickListener {

	DragSortListView list;
	DevicesAdapter adapter;
	/**
	 * Starts false, so the list opens in view mode with dragging disabled.
	 */
	boolean inEditMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devices);
		setTitle("Devices");

		list = (DragSortListView) findViewById(android.R.id.list);
		list.setOnItemClickListener(this);
		// Dragging stays off until the edit menu item turns edit mode on.
		list.setDragEnabled(false);
		list.setFloatAlpha(1.f);

		loadDevices();

		ImageView homeBtn = (ImageView) findViewById(R.id.homeBtn);
		homeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.devices, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Depends on the order of items in the menu resource: items 0 and 1 show outside edit
		// mode, and item 2 shows only inside it.
		if (inEditMode) {
			menu.getItem(0).setVisible(false);
			menu.getItem(1).setVisible(false);
			menu.getItem(2).setVisible(true);
		} else {
			menu.getItem(0).setVisible(true);
			menu.getItem(1).setVisible(true);
			menu.getItem(2).setVisible(false);
		}
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		case R.id.action_new:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Add New Device");
			// The index of the tapped item picks the branch below: 0 opens the add-device screen
			// and 1 composes an email request.
			String[] items = { "TK106/TK103", "Can't find your device?" };
			builder.setItems(items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					switch (item) {
					case 0:
						// TK106/TK103
						Intent newIntent = new Intent(getApplicationContext(),
								NewDeviceActivity.class);
						// onActivityResult checks for request code 101 to decide whether to
						// reload.
						startActivityForResult(newIntent, 101);

						break;
					case 1:
						// mail a request for an unsupported device
						Intent mailIntent = new Intent(Intent.ACTION_SEND);
						mailIntent.putExtra(Intent.EXTRA_EMAIL,
								new String[] { "support@tracker-app.example" });
						mailIntent.putExtra(Intent.EXTRA_SUBJECT,
								"Unsupported Device");

						// The message/rfc822 type marks the intent as an email message, so the
						// chooser offers email apps.
						mailIntent.setType("message/rfc822");

						startActivity(Intent.createChooser(mailIntent,
								"Choose an email application"));
						break;

					}
				}
			});
			builder.setCancelable(true);
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
			break;
		// Edit mode is entered only when an adapter exists. notifyDataSetChanged redraws the rows
		// with edit controls, and invalidateOptionsMenu makes onPrepareOptionsMenu run again so
		// the save item replaces the others.
		case R.id.action_editList:
			if (adapter != null){
			list.setDragEnabled(true);
			inEditMode = true;
			adapter.notifyDataSetChanged();
			invalidateOptionsMenu();}
			break;
		case R.id.action_save_list:
			// The save item is visible only in edit mode, and the edit branch enters that mode
			// only when an adapter exists.
			list.setDragEnabled(false);
			inEditMode = false;
			adapter.notifyDataSetChanged();
			invalidateOptionsMenu();
			break;
		}
		return ret;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case (101):
			// A refresh happens only when the result is OK and its result extra equals reload;
			// TextUtils.equals accepts a null extra.
			if (resultCode == Activity.RESULT_OK) {
				String result = data.getStringExtra("result");
				if (TextUtils.equals(result, "reload")) {
					loadDevices();
				}
			}
			break;
		}
	}

	private void loadDevices() {
		DevicesDataSource datasource = new DevicesDataSource(
				getApplicationContext());
		boolean openChk = false;
		// Retries until open reports success; open returns false rather than throwing when the
		// database cannot be opened.
		while (openChk == false)
			openChk = datasource.open(true);
		ArrayList<Device> values = datasource.getAllDEVICES();
		// Every row is read before close, so the adapter holds plain Device objects rather than a
		// live cursor.
		datasource.close();

		// Each call replaces the adapter with a new one built from the current database contents,
		// so any order changed by dragging is replaced.
		adapter = new DevicesAdapter(this, values);
		list.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			int position, long id) {
		Intent newIntent = new Intent(getApplicationContext(),
				ActionsActivity.class);
		// Both extras come from the adapter item at the tapped position, so they follow any drag
		// reordering.
		newIntent.putExtra("ID",
				((Device) list.getAdapter().getItem(position)).getId());
		newIntent.putExtra("NAME",
				((Device) list.getAdapter().getItem(position)).getName());
		startActivity(newIntent);
	}

	/**
	 * Keeps a reference to the same ArrayList it passes to ArrayAdapter, so the changes drop makes
	 * to devices are what the list displays.
	 */
	public class DevicesAdapter extends ArrayAdapter<Device> implements
			DragSortListView.DropListener {
		private Context context;
		private ArrayList<Device> devices;

		public DevicesAdapter(Context context, ArrayList<Device> objects) {
			super(context, R.layout.device_list_item_layout, objects);
			this.context = context;
			this.devices = objects;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflates a new row on every call instead of reusing convertView.
			View rowView = inflater.inflate(R.layout.device_list_item_layout,
					parent, false);
			TextView txv = (TextView) rowView.findViewById(R.id.nameTxv);
			final Device dev = devices.get(position);
			txv.setText(dev.getName());

			// In edit mode the row shows the delete and move controls and hides the image; in view
			// mode it does the opposite.
			if (inEditMode) {
				Button delBtn = (Button) rowView.findViewById(R.id.delButton);
				delBtn.setVisibility(View.VISIBLE);
				delBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DevicesDataSource datasource = new DevicesDataSource(
								getApplicationContext());
						boolean openChk = false;
						// Deleting needs the writable database, hence open(false). After the
						// close, loadDevices rebuilds the adapter so the deleted row disappears.
						while (openChk == false)
							openChk = datasource.open(false);
						datasource.deleteDevice(dev);
						datasource.close();
						loadDevices();
					}
				});
				rowView.findViewById(R.id.moveButton).setVisibility(View.VISIBLE);
				rowView.findViewById(R.id.img).setVisibility(View.GONE);

			} else {
				rowView.findViewById(R.id.delButton).setVisibility(View.GONE);
				rowView.findViewById(R.id.moveButton).setVisibility(View.GONE);
				rowView.findViewById(R.id.img).setVisibility(View.VISIBLE);
			}

			return rowView;
		}

		@Override
		public void drop(int from, int to) {
			// Moves the item at from to position to in the backing list; for example, from 0 to 2
			// on A,B,C gives B,C,A. This method makes no database call.
			if (from != to) {
				Device data = devices.remove(from);
				devices.add(to, data);
				notifyDataSetChanged();

			}
		}

	}

}
