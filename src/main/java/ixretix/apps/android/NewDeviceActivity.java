/*
 * Provides the form for adding a device or editing an existing one, with a contact picker to fill
 * the name and phone number. When the starting intent carries an "ID" extra, onCreate loads that
 * device from DevicesDataSource into the fields and sets update, which makes the save action
 * delete the stored row before inserting the edited one. A text watcher on the number field
 * presets the APN fields from the number's prefix, and onActivityResult applies the same presets
 * after a contact is picked. Saving runs validate first, then returns RESULT_OK with a "reload"
 * extra; cancel returns RESULT_CANCELED.
 */
package ixretix.apps.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class NewDeviceActivity extends Activity {

	/**
	 * True only when the screen was opened with an "ID" extra; it selects delete-then-insert on
	 * save.
	 */
	private boolean update;
	/**
	 * Request code matched in onActivityResult to recognise the contact picker's result.
	 */
	private static final int PICK_CONTACT = 100;
	EditText carNameETV;
	EditText carNumberETV;
	EditText carPassETV;
	EditText ipPort1ETV;
	EditText ipPort2ETV;
	EditText apnETV;
	EditText apnUserETV;
	EditText apnPassETV;
	/**
	 * Taken from the "ID" extra; stays null when adding, and is passed as is to the saved Device
	 * either way.
	 */
	String carId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_device_layout);

		setTitle("Add New Device");

		this.update = false;

		carNameETV = (EditText) findViewById(R.id.carNameEditText);
		carNumberETV = (EditText) findViewById(R.id.carNumEditText);
		carPassETV = (EditText) findViewById(R.id.carPassEditText);
		ipPort1ETV = (EditText) findViewById(R.id.ipPortEditText);
		ipPort2ETV = (EditText) findViewById(R.id.ipPort2EditText);
		apnETV = (EditText) findViewById(R.id.apnEditText);
		apnPassETV = (EditText) findViewById(R.id.apnPassEditText);
		apnUserETV = (EditText) findViewById(R.id.apnUserEditText);

		carNumberETV.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				String numberForTest = carNumberETV.getText().toString();

				// Each test is a starts-with check. The three groups of prefixes can't overlap, so
				// at most one preset runs: "0123456" gets the second one, and a number matching
				// none leaves the APN fields as they were. The watcher fires on every edit, so a
				// preset is reapplied each time the text changes while the prefix still matches.
				if (TextUtils.indexOf(numberForTest, "010") == 0
						|| TextUtils.indexOf(numberForTest, "+2010") == 0
						|| TextUtils.indexOf(numberForTest, "002010") == 0) {
					apnETV.setText("internet.vodafone.net");
					apnUserETV.setText("internet");
					apnPassETV.setText("internet");
				}

				if (TextUtils.indexOf(numberForTest, "012") == 0
						|| TextUtils.indexOf(numberForTest, "+2012") == 0
						|| TextUtils.indexOf(numberForTest, "002012") == 0) {
					apnETV.setText("mobinilweb");
					apnUserETV.setText("");
					apnPassETV.setText("");
				}

				if (TextUtils.indexOf(numberForTest, "011") == 0
						|| TextUtils.indexOf(numberForTest, "+2011") == 0
						|| TextUtils.indexOf(numberForTest, "002011") == 0) {
					apnETV.setText("etisalat");
					apnUserETV.setText("");
					apnPassETV.setText("");
				}
			}
		});

		Button btn = (Button) findViewById(R.id.importContactBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent newInt = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
				// The picked contact comes back through onActivityResult under this request code.
				startActivityForResult(newInt, PICK_CONTACT);
			}
		});

		if (getIntent() != null) {
			if (getIntent().hasExtra("ID")) {
				carId = getIntent().getStringExtra("ID");
				DevicesDataSource datasource = new DevicesDataSource(
						getApplicationContext());
				// Repeats open until it reports success, so getDevice never runs on a source that
				// failed to open.
				while (!datasource.open(true)) {
				}
				Device dev = datasource.getDevice(carId);
				datasource.close();
				carNameETV.setText(dev.getName());
				// This setText fires the number watcher, which can overwrite the APN fields with a
				// preset; the stored APN values are written afterwards and replace it, so this
				// order has to stay.
				carNumberETV.setText(dev.getNumber());
				carPassETV.setText(dev.getPass());
				ipPort1ETV.setText(dev.getIp1());
				ipPort2ETV.setText(dev.getIp2());
				apnETV.setText(dev.getApn());
				apnUserETV.setText(dev.getApnUser());
				apnPassETV.setText(dev.getApnPass());
				this.update = true;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.add, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_save:
			// When validate fails nothing is saved and the screen stays open, with the bad fields
			// already marked.
			if (validate()) {
				// An update deletes the old row by id and then inserts the device again under the
				// same id, so it is stored through createDevice rather than modified in place.
				if (update) {
					Device dev = new Device();
					dev.setId(carId);
					DevicesDataSource datasource = new DevicesDataSource(
							getApplicationContext());
					while (!datasource.open(false)) {
					}
					datasource.deleteDevice(dev);
					datasource.close();
				}

				Device dev = new Device();
				dev.setId(carId);
				dev.setName(carNameETV.getText().toString());
				String phoneNumber = carNumberETV.getText().toString();
				// Dashes are removed and, when the number begins with "+", every "+" becomes "00":
				// "+2010-555-1234" becomes "+20105551234" and then "0020105551234".
				phoneNumber = phoneNumber.replace("-", "");
				if (phoneNumber.startsWith("+")) {
					phoneNumber = phoneNumber.replace("+", "00");
				}
				dev.setNumber(phoneNumber);
				dev.setPass(carPassETV.getText().toString());
				dev.setIp1(ipPort1ETV.getText().toString());
				dev.setIp2(ipPort2ETV.getText().toString());
				dev.setApn(apnETV.getText().toString());
				dev.setApnUser(apnUserETV.getText().toString());
				dev.setApnPass(apnPassETV.getText().toString());

				DevicesDataSource datasource = new DevicesDataSource(
						getApplicationContext());
				while (!datasource.open(false)) {
				}
				datasource.createDevice(dev);
				datasource.close();

				Intent newIntent = new Intent();
				// Sent back to the starting activity together with RESULT_OK, after which this
				// screen closes.
				newIntent.putExtra("result", "reload");
				setResult(RESULT_OK, newIntent);
				finish();
			}
			break;
		case R.id.action_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			return super.onMenuItemSelected(featureId, item);
		}
		return true;
	}

	/**
	 * Checks every field without stopping at the first failure, so all problems are marked at
	 * once; the second IP and the three APN fields are optional.
	 */
	private boolean validate() {
		boolean result = true;

		if (TextUtils.isEmpty(carNameETV.getText())) {
			carNameETV.setError("Mandatory");
			result = false;
		}

		if (TextUtils.isEmpty(carNumberETV.getText())) {
			carNumberETV.setError("Mandatory");
			result = false;
		}

		if (TextUtils.isEmpty(carPassETV.getText())) {
			carPassETV.setError("Mandatory");
			result = false;
		}
		// Counts characters only, not digits, so "12345a" passes. An empty password fails both
		// checks, and this second setError replaces "Mandatory" with "Must be 6 digits".
		if (carPassETV.getText().length() != 6) {
			carPassETV.setError("Must be 6 digits");
			result = false;
		}

		if (TextUtils.isEmpty(ipPort1ETV.getText())) {
			ipPort1ETV.setError("Mandatory");
			result = false;
		}

		return result;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == PICK_CONTACT) {
			if (resultCode == Activity.RESULT_OK) {

				// Only the first row of the contact query is read; it gives the contact id for the
				// phone lookup and the display name for the name field.
				Uri contactData = intent.getData();
				Cursor c = getApplicationContext().getContentResolver()
						.query(contactData, null, null, null, null);
				if (c.moveToFirst()) {
					String id = c.getString(c
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = c
							.getString(c
									.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
					carNameETV.setText(name);

					String hasNumber = c
							.getString(c
									.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
					// HAS_PHONE_NUMBER is read as text and parsed; "0" skips the phone lookup and
					// leaves the number field as it was.
					if (Integer.parseInt(hasNumber) > 0) {

						Cursor pCur = getApplicationContext()
								.getContentResolver()
								.query(Phone.CONTENT_URI,
										null,
										ContactsContract.CommonDataKinds.Phone.CONTACT_ID
												+ " = ?",
										new String[] { id }, null);
						// moveToNext from the start position lands on the first row, so only the
						// contact's first listed number is used; dashes are dropped here, but a
						// leading "+" stays until save.
						if (pCur.getCount() > 0) {
							pCur.moveToNext();
							String number = pCur.getString(pCur
									.getColumnIndex(Phone.NUMBER));
							number = number.replace("-", "");
							carNumberETV.setText(number);
							pCur.close();
						} else {
							// With no phone rows the picker is opened again, and its result comes
							// back into this same method.
							Toast.makeText(getApplicationContext(),
									"No Phone Number Attached",
									Toast.LENGTH_LONG).show();
							Intent newInt = new Intent(
									Intent.ACTION_PICK,
									ContactsContract.Contacts.CONTENT_URI);
							startActivityForResult(newInt, PICK_CONTACT);
							pCur.close();

						}

					}

					// Reapplies the prefix presets to whatever the number field now holds, which
					// may be a number left from before when the picked contact had none.
					String numberForTest = carNumberETV.getText()
							.toString();

					if (TextUtils.indexOf(numberForTest, "010") == 0
							|| TextUtils.indexOf(numberForTest, "+2010") == 0
							|| TextUtils.indexOf(numberForTest, "002010") == 0) {
						apnETV.setText("internet.vodafone.net");
						apnUserETV.setText("internet");
						apnPassETV.setText("internet");
					}

					if (TextUtils.indexOf(numberForTest, "012") == 0
							|| TextUtils.indexOf(numberForTest, "+2012") == 0
							|| TextUtils.indexOf(numberForTest, "002012") == 0) {
						apnETV.setText("mobinilweb");
						apnUserETV.setText("");
						apnPassETV.setText("");
					}

					if (TextUtils.indexOf(numberForTest, "011") == 0
							|| TextUtils.indexOf(numberForTest, "+2011") == 0
							|| TextUtils.indexOf(numberForTest, "002011") == 0) {
						apnETV.setText("etisalat");
						apnUserETV.setText("");
						apnPassETV.setText("");
					}
				}
				c.close();

			}

		}
	}

}
