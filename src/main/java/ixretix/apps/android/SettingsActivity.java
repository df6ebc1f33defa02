/*
 * Lets the user turn the app password on or off and choose it. onCreate reads ApplicationSettings;
 * when a password is stored, it keeps it in password and checks the toggle, whose listener then
 * shows both password fields and fills them with that value. The done action saves a new
 * ApplicationSettings, either on with the typed password or off with an empty one, and opens
 * FirstActivity, whose onResume reads what was saved here.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

public class SettingsActivity extends Activity {
	EditText passwordEditText;
	EditText passwordEditText2;
	ToggleButton switchOnOff;
	boolean isPasswordEnabled;
	/**
	 * Holds "" when no password is stored, so turning the toggle on then shows two empty fields.
	 */
	String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_layout);
		setTitle("Settings");
		
		passwordEditText = (EditText) findViewById(R.id.password_editText);
		passwordEditText2 = (EditText) findViewById(R.id.repassword_editText);
		switchOnOff = (ToggleButton) findViewById(R.id.toggleButton1);
		switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					//enable passwords
					passwordEditText.setVisibility(View.VISIBLE);
					passwordEditText2.setVisibility(View.VISIBLE);
					// Turning the toggle off and on again refills both fields with the stored
					// password, dropping whatever was typed.
					passwordEditText.setText(password);
					passwordEditText2.setText(password);
				}else{
					//disable password
					passwordEditText.setVisibility(View.GONE);
					passwordEditText2.setVisibility(View.GONE);
				}
			}
		});
		// The stored password is read before setChecked(true) runs, so the listener fills both
		// fields with it.
		isPasswordEnabled = false;
		password = "";
		// read settings from memory
		ApplicationSettings settings = new ApplicationSettings(getApplication());
		if (settings.readData()) {
			if(settings.isPasswordEnabled()){
				password = settings.getPassword();
				switchOnOff.setChecked(true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_done:
			if(switchOnOff.isChecked()){
				// Both fields are compared character by character; two empty fields count as equal
				// and fall through to the emptiness check.
				if(TextUtils.equals(passwordEditText.getText(),passwordEditText2.getText())){
					if(!TextUtils.isEmpty(passwordEditText.getText())){
						ApplicationSettings newSettings = new ApplicationSettings(getApplication());
						newSettings.setPasswordEnabled(true);
						newSettings.setPassword(passwordEditText.getText().toString());
						newSettings.saveData();
						// back
						Intent newIntent = new Intent(getApplicationContext(), FirstActivity.class);
						// Saving and leaving happen only on this path and the switch-off path;
						// each dialog keeps the user on this screen to correct the input.
						startActivity(newIntent);
					}else{
						
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setMessage("Password Can't Be Empty");
						builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();							
							}
						});
						builder.create().show();
					}
				}else{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage("Password Mismatch");
					builder.setPositiveButton("Ok", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();							
						}
					});
					builder.create().show();
				}
				
			}else{
				// Turning the password off saves an empty password whatever the two fields
				// contain.
				ApplicationSettings newSettings = new ApplicationSettings(getApplication());
				newSettings.setPasswordEnabled(false);
				newSettings.setPassword("");
				newSettings.saveData();
				//back
				Intent newIntent = new Intent(getApplicationContext(), FirstActivity.class);
				startActivity(newIntent);
			}
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	
	
	
	
	
	
	
	
	
	
}
