/*
 * Serves as the start screen: its About button, Devices button and Settings menu item each open
 * their screen directly, or, when the stored settings turn the password on, only once the text in
 * the password field matches the stored password. onResume loads that state from
 * ApplicationSettings into isPasswordRequired and password and clears the field. The three
 * handlers only read those fields, so they rely on onResume having run before the user can tap
 * anything. A wrong or empty entry shows a dismissible dialog instead of navigating.
 */
package ixretix.apps.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FirstActivity extends Activity {
	TextView labelTXV;
	EditText passwordEditText;
	/**
	 * Set only in onResume; while false, every gated action navigates without looking at the
	 * password field.
	 */
	boolean isPasswordRequired;
	/**
	 * Assigned only when the gate is on; while the gate is off it may still hold an earlier value,
	 * but it is not compared.
	 */
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first);
		setTitle("Ixretix GPS Tracking");
		
		
		labelTXV = (TextView) findViewById(R.id.enter_password_label);
		passwordEditText = (EditText) findViewById(R.id.password_editText);
		passwordEditText.setText("");
		
		
		
		Button aboutButton = (Button) findViewById(R.id.info_button);
		aboutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isPasswordRequired){
					// TextUtils.equals compares the stored String with the Editable's characters,
					// so typing "1234" against a stored "1234" matches even though the objects
					// differ; the same test guards the Devices button and the Settings item.
					if(TextUtils.equals(password,passwordEditText.getText())){
						Intent aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
						startActivity(aboutIntent);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
						builder.setTitle("Password Required");
						// An empty field gets a prompt to enter the password, any other mismatch
						// gets "Incorrect Password"; in both cases no activity is started.
						if(TextUtils.isEmpty(passwordEditText.getText())){
							builder.setMessage("Please enter your password to be able to proceed");
						}else{
							builder.setMessage("Incorrect Password");
						}
						builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();							
							}
						});
						builder.create().show();
					}
				}else{
					Intent aboutIntent = new Intent(getApplicationContext(), AboutActivity.class);
					startActivity(aboutIntent);
				}
			}
		});
		
		Button devicesButton = (Button) findViewById(R.id.show_cars);
		devicesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(isPasswordRequired){
					if(TextUtils.equals(password,passwordEditText.getText())){
						Intent devicesIntent = new Intent(getApplicationContext(), DevicesActivity.class);
						startActivity(devicesIntent);
					}else{
						AlertDialog.Builder builder = new AlertDialog.Builder(FirstActivity.this);
						builder.setTitle("Password Required");
						if(TextUtils.isEmpty(passwordEditText.getText())){
							builder.setMessage("Please enter your password to be able to proceed");
						}else{
							builder.setMessage("Incorrect Password");
						}
						builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();							
							}
						});
						builder.create().show();
					}
				}else{
					Intent devicesIntent = new Intent(getApplicationContext(), DevicesActivity.class);
					startActivity(devicesIntent);
				}
				
				
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.first, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.action_settings:
			// Same gate as the two buttons, applied to the settings item so the password screen
			// itself can't be changed without the current password.
			if(isPasswordRequired){
				if(TextUtils.equals(password,passwordEditText.getText())){
					Intent newIntent = new Intent(getApplicationContext(), SettingsActivity.class);
					startActivity(newIntent);
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Password Required");
					if(TextUtils.isEmpty(passwordEditText.getText())){
						builder.setMessage("Please enter your password to be able to proceed");
					}else{
						builder.setMessage("Incorrect Password");
					}
					builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					});
					builder.create().show();
				}
			}else{
				Intent newIntent = new Intent(getApplicationContext(), SettingsActivity.class);
				startActivity(newIntent);
			}
			// Returned even when the password check failed and nothing opened, so the item counts
			// as handled and is not passed to the superclass.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	@Override
	protected void onResume() {
		// Clearing the field on every resume means that after coming back from any screen opened
		// here, the password must be typed again before the next gated action.
		passwordEditText.setText("");
		// Read again each time the screen resumes, so a password turned on or off in Settings
		// gates from the moment the user is back here.
		isPasswordRequired = false;
		// read settings from memory
		ApplicationSettings newSettings = new ApplicationSettings(getApplication());
		// If readData() fails, the gate stays off and the password field keeps the visibility it
		// has.
		if (newSettings.readData()) {
			// Only the enabled path touches visibility; a disabled password leaves the label and
			// field as they already were.
			if(newSettings.isPasswordEnabled()){
				labelTXV.setVisibility(View.VISIBLE);
				passwordEditText.setVisibility(View.VISIBLE);
				isPasswordRequired = true;
				password = newSettings.getPassword();
			}
		}
		super.onResume();
	}

	
	
	
	
	
	
	
	
}
