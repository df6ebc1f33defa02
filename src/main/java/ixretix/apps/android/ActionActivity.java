package ixretix.apps.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

/**
 * Shows one command of a device and sends it: by SMS to the device's number, or for a call
 * command by dialling that number. Started by ActionsActivity with "COMMAND" and "ID".
 */
public class ActionActivity extends Activity {
	Command command;
	Device dev;
	ToggleButton switchBtn;
	// the field of an input or admin command, whose text is sent after the command
	EditText typedETV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_layout);

		command = getIntent().getParcelableExtra("COMMAND");
		DevicesDataSource datasource = new DevicesDataSource(getApplicationContext());
		while (!datasource.open(true)) {
		}
		dev = datasource.getDevice(getIntent().getStringExtra("ID"));
		datasource.close();

		setTitle(command.getCommandName());
		((TextView) findViewById(R.id.descriptionTxv)).setText(command.getCommandDescription());
		TextView inputLabel = (TextView) findViewById(R.id.inputLabelTxv);
		inputLabel.setText(command.getInputText());
		switchBtn = (ToggleButton) findViewById(R.id.switchBtn);

		switch (command.getType()) {
		case COMMAND_TYPE_ONE_SWITCH:
			inputLabel.setVisibility(View.VISIBLE);
			switchBtn.setVisibility(View.VISIBLE);
			break;
		case COMMAND_TYPE_ONE_INPUT:
			inputLabel.setVisibility(View.VISIBLE);
			typedETV = (EditText) findViewById(R.id.inputEditText);
			typedETV.setVisibility(View.VISIBLE);
			switch (command.getInputType()) {
			case INPUTE_TYPE_NUMBER:
				typedETV.setInputType(InputType.TYPE_CLASS_NUMBER);
				break;
			case INPUT_TYPE_PHONE:
				typedETV.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			default:
				typedETV.setInputType(InputType.TYPE_CLASS_TEXT);
				break;
			}
			break;
		case COMMAND_TYPE_CUSTOM_VIEW_ADMIN:
			((TextView) findViewById(R.id.adminLabelTxv)).setText(command.getInputText());
			typedETV = (EditText) findViewById(R.id.adminNumberEditText);
			findViewById(R.id.adminView).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		findViewById(R.id.sendBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
	}

	private void send() {
		if (command.getAction() == Command.COMMAND_ACTION.COMMAND_ACTION_CALL) {
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dev.getNumber())));
			return;
		}
		String text;
		switch (command.getType()) {
		case COMMAND_TYPE_ONE_SWITCH:
			text = withPassword(switchBtn.isChecked() ? command.getOnCommand() : command.getOffCommand());
			break;
		case COMMAND_TYPE_ONE_INPUT:
		case COMMAND_TYPE_CUSTOM_VIEW_ADMIN:
			if (TextUtils.isEmpty(typedETV.getText())) {
				typedETV.setError("Mandatory");
				return;
			}
			// The stored command ends with its own separator, e.g. "speed123456 " + "080"; the
			// auto-tracking period and count, typed as "60 20", go in as "at60sum20".
			text = withPassword(command.getCommand()) + (command.getCommand().equals("at")
					? typedETV.getText().toString().replace(" ", "sum") : typedETV.getText());
			break;
		default:
			text = withPassword(command.getCommand()) + storedValue(command.getCommand());
			break;
		}
		SmsManager.getDefault().sendTextMessage(dev.getNumber(), null, text, null, null);
		Toast.makeText(getApplicationContext(), "Command Sent", Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * 123456 is the tracker's default password; the device's own password goes in its place.
	 */
	private String withPassword(String text) {
		return text.replace("123456", dev.getPass());
	}

	/**
	 * The values that the Configure Web Server commands take from the device record.
	 */
	private String storedValue(String text) {
		if (text.equals("number")) {
			return " " + dev.getNumber();
		} else if (text.equals("apn123456")) {
			return " " + dev.getApn();
		} else if (text.equals("user123456")) {
			return " " + dev.getApnUser() + " " + dev.getApnPass();
		} else if (text.equals("ip")) {
			return " " + dev.getIp1();
		} else if (text.equals("2ip")) {
			return " " + dev.getIp2();
		}
		return "";
	}
}
