/*
 * Drives the commands list of one stored device and the command screen each row opens, checking
 * the exact SMS text each kind of command produces, the call made in place of an SMS, the
 * empty-field check and the Parcel round trip of Command. Each test starts from the device stored
 * in the setup, whose password 654321 replaces the default 123456 in the sent text; open taps a
 * row and follows the started intent, and send presses Send and reads back the message Robolectric
 * recorded.
 */
package ixretix.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ixretix.apps.android.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.telephony.SmsManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.foound.widget.AmazingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CommandsTest {
	private Device device;
	private ActionsActivity actions;

	@Before
	public void openTheCommandsOfADevice() {
		// The returned device carries the id given by storage, which the commands screen and every
		// command screen use to look it up.
		device = Screens.storeDevice("Car", "0101234567", "654321");
		Intent open = new Intent().putExtra("ID", device.getId()).putExtra("NAME", "Car");
		actions = Robolectric.buildActivity(ActionsActivity.class, open).setup().get();
	}

	private ActionActivity open(int position) {
		ListView list = (ListView) actions.findViewById(R.id.lsComposer);
		// The row view is passed as null and the id set equal to the position, so the tests pick a
		// command by position alone.
		list.performItemClick(null, position, position);
		return Screens.next(actions, ActionActivity.class);
	}


	/** Presses Send and returns the text of the SMS that went to the device's number. */
	private String send(ActionActivity screen) {
		screen.findViewById(R.id.sendBtn).performClick();
		// The shadow keeps only the last message sent, so it is read right after the click that
		// sent it.
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals(device.getNumber(), sms.getDestinationAddress());
		assertEquals("Command Sent", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		return sms.getText();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void listShowsThreeSectionsUnderAPinnedHeaderAndOpensTheTappedCommand() {
		ListView list = (ListView) actions.findViewById(R.id.lsComposer);
		AmazingAdapter adapter = (AmazingAdapter) list.getAdapter();
		List<String> headers = new ArrayList<String>();
		// Every position is built through the adapter, not only the laid-out rows, and a position
		// counts as a section start only when its header view is visible; e.g. 11 means rows 0 to
		// 10 are Actions.
		for (int position = 0; position < adapter.getCount(); position++) {
			TextView header = (TextView) adapter.getView(position, null, list).findViewById(R.id.header);
			if (header.getVisibility() == View.VISIBLE) {
				headers.add(position + " " + header.getText());
			}
		}
		assertEquals(List.of("0 Actions", "11 Setup", "22 Configure Web Server"), headers);

		list.setSelection(5);
		shadowOf(Looper.getMainLooper()).idle();
		// With the list scrolled to row 5, the pixel two in from the top-right corner must have
		// the asserted colour, which the test name ties to the pinned header.
		Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
		list.draw(new Canvas(drawn));
		assertEquals(0xffbbffbb, drawn.getPixel(list.getWidth() - 2, 2));

		ActionActivity screen = open(22);
		assertEquals("Set Device Number", screen.getTitle().toString());
		assertEquals(device.getId(), screen.getIntent().getStringExtra("ID"));
	}

	@Test
	public void eachKindOfCommandIsSentWithTheDevicesPassword() {
		// Position 1 is a switch command; with the toggle left as it opens, its text becomes
		// tracker654321 once the password is swapped in.
		ActionActivity voiceMonitor = open(1);
		assertEquals(View.VISIBLE, voiceMonitor.findViewById(R.id.switchBtn).getVisibility());
		assertEquals("tracker654321", send(voiceMonitor));

		ActionActivity overspeed = open(3);
		assertEquals(InputType.TYPE_CLASS_NUMBER,
				((EditText) overspeed.findViewById(R.id.inputEditText)).getInputType());
		// The stored text ends in its own space, so the typed 080 follows it directly: speed654321
		// 080.
		type(overspeed, R.id.inputEditText, "080");
		assertEquals("speed654321 080", send(overspeed));

		ActionActivity autoTracking = open(8);
		// The auto-tracking command is exactly at, which holds no password, and the space in 60 20
		// becomes sum.
		type(autoTracking, R.id.inputEditText, "60 20");
		assertEquals("at60sum20", send(autoTracking));

		ActionActivity addAdmin = open(15);
		// The admin text has no separator, so the typed number is appended straight after
		// admin654321.
		type(addAdmin, R.id.adminNumberEditText, "0109999999");
		assertEquals("admin6543210109999999", send(addAdmin));

		// Position 24 takes its value from the device record: the APN user and password stored by
		// Screens.storeDevice follow user654321. Position 14 holds neither the default password
		// nor a stored-value key, so its text goes out unchanged.
		assertEquals("user654321 internet secret", send(open(24)));
		assertEquals("resume password", send(open(14)));
	}

	@Test
	public void anEmptyFieldIsMandatoryAndNothingIsSent() {
		ActionActivity overspeed = open(3);
		overspeed.findViewById(R.id.sendBtn).performClick();
		assertEquals("Mandatory", ((EditText) overspeed.findViewById(R.id.inputEditText)).getError().toString());

		ActionActivity addAdmin = open(15);
		addAdmin.findViewById(R.id.sendBtn).performClick();
		assertEquals("Mandatory", ((EditText) addAdmin.findViewById(R.id.adminNumberEditText)).getError().toString());
		// Null holds because neither press reached the SMS step in this test.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void locateCallsTheDevice() {
		ActionActivity locate = open(0);
		locate.findViewById(R.id.sendBtn).performClick();
		// A call command dials tel: plus the stored number and returns before any SMS is built.
		Intent call = shadowOf(locate).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0101234567", call.getDataString());
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	@Test
	public void everyTypeActionAndInputTypeComeBackFromAParcel() {
		Command.COMMAND_TYPE[] types = Command.COMMAND_TYPE.values();
		Command.COMMAND_ACTION[] actions = Command.COMMAND_ACTION.values();
		Command.INPUT_TYPE[] inputTypes = Command.INPUT_TYPE.values();
		for (int i = 0; i < types.length; i++) {
			Command command = new Command();
			command.setId(i);
			command.setCommandName("name" + i);
			command.setType(types[i]);
			// Actions and input types cycle by index modulo their own count, so an index past
			// their length wraps back to the start.
			command.setAction(actions[i % actions.length]);
			command.setInputType(inputTypes[i % inputTypes.length]);
			command.setOnCommand("on" + i);
			command.setCommand("command" + i);
			Parcel parcel = Parcel.obtain();
			command.writeToParcel(parcel, 0);
			// Writing leaves the position at the end; rewinding to 0 lets createFromParcel read
			// what was written.
			parcel.setDataPosition(0);
			Command read = Command.CREATOR.createFromParcel(parcel);
			assertEquals(i + " name" + i + " " + types[i] + " " + command.getAction() + " " + command.getInputType() + " on" + i + " command" + i,
					read.getId() + " " + read.getCommandName() + " " + read.getType() + " " + read.getAction() + " "
							+ read.getInputType() + " " + read.getOnCommand() + " " + read.getCommand());
		}
	}
}
