/*
 * Exercises the devices list, the new-device form and the edit flow through real screen calls:
 * listing and tapping rows, the options menu and its new-device dialog, form checks, number
 * normalising and APN filling, contact import, row deletion and drag reordering. Devices are put
 * in storage with Screens.storeDevice before a screen is built, and results are checked both on
 * screen and in storage. The helpers idle the main looper, or step it frame by frame, so that work
 * the list posts has run before rows are read.
 */
package ixretix.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ixretix.apps.android.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import contacts.ContactsStubProvider;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DevicesTest {

	/**
	 * Reads only the rows currently laid out as children, so a name scrolled off screen would not
	 * be listed.
	 */
	private static List<String> shownNames(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.add(((TextView) list.getChildAt(i).findViewById(R.id.nameTxv)).getText().toString());
		}
		return names;
	}

	private static ListView list(Activity devices) {
		// Idling first runs layout and adapter work posted by an earlier step, so the rows read
		// afterwards reflect it.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) devices.findViewById(android.R.id.list);
	}

	/** Opens the options menu of the devices list as the action bar does and selects an item. */
	private static Menu selectMenu(DevicesActivity devices, int id) {
		// The PopupMenu serves only to supply an empty Menu, which the activity then fills as it
		// would the action bar's.
		Menu menu = new PopupMenu(devices, devices.findViewById(R.id.homeBtn)).getMenu();
		devices.onCreateOptionsMenu(menu);
		devices.onPrepareOptionsMenu(menu);
		devices.onOptionsItemSelected(menu.findItem(id));
		// Preparing again after the selection updates which items are visible, which
		// editModeDeletesARow checks.
		devices.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** Lets n frames pass; the list's animations post themselves again within a frame. */
	private static void frames(int n) {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
			// Ten tasks per frame at most keeps an animation that reposts itself within the frame
			// from looping forever while still letting it advance; e.g. frames(30) lets 480 ms
			// pass.
			for (int task = 0; task < 10 && !looper.isIdle(); task++) {
				looper.runOneTask();
			}
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	private static CharSequence error(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getError();
	}

	@Test
	public void listShowsDevicesHomeGoesBackAndTapOpensCommands() {
		Screens.storeDevice("Car", "0101234567", "123456");
		Device truck = Screens.storeDevice("Truck", "0111234567", "123456");
		DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
		ListView list = list(devices);
		assertEquals(List.of("Car", "Truck"), shownNames(list));

		// View, position and id all point at row 1, the second stored device.
		list.performItemClick(list.getChildAt(1), 1, 1);
		ActionsActivity actions = Screens.next(devices, ActionsActivity.class);
		assertEquals(truck.getId(), actions.getIntent().getStringExtra("ID"));
		assertEquals("Truck", actions.getTitle().toString());

		devices.findViewById(R.id.homeBtn).performClick();
		assertTrue(devices.isFinishing());
	}

	@Test
	public void newDeviceIsStoredWithItsNumberNormalisedAndTheListReloads() {
		DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
		selectMenu(devices, R.id.action_new);
		// Item 0 of the dialog starts the form for a result with request code 101, which
		// receiveResult hands back later.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult started = shadowOf(devices).peekNextStartedActivityForResult();
		assertEquals(101, started.requestCode);
		NewDeviceActivity form = Screens.next(devices, NewDeviceActivity.class);

		type(form, R.id.carNameEditText, "Car");
		// The leading + becomes 00 and the dashes go, so +2010-123-4567 is stored as
		// 0020101234567.
		type(form, R.id.carNumEditText, "+2010-123-4567");
		type(form, R.id.carPassEditText, "654321");
		type(form, R.id.ipPortEditText, "1.2.3.4 8080");
		shadowOf(form).clickMenuItem(R.id.action_save);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(form.isFinishing());

		// The form's result reaches the list only through this call, and the rows are read after
		// it.
		shadowOf(devices).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
		assertEquals(List.of("Car"), shownNames(list(devices)));
		Device stored = Screens.storedDevices().get(0);
		assertEquals("0020101234567", stored.getNumber());
		// The APN was filled from the number's prefix, and the typed 654321 is kept as the
		// password.
		assertEquals("internet.vodafone.net", stored.getApn());
		assertEquals("654321", stored.getPass());

		// A form cancelled after typing a name returns RESULT_CANCELED and adds no device, so the
		// count stays at one.
		NewDeviceActivity cancelled = Robolectric.buildActivity(NewDeviceActivity.class).setup().get();
		type(cancelled, R.id.carNameEditText, "Bike");
		shadowOf(cancelled).clickMenuItem(R.id.action_cancel);
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
		assertEquals(1, Screens.storedDevices().size());
	}

	@Test
	public void numberPrefixFillsTheApnOfItsProvider() {
		NewDeviceActivity form = Robolectric.buildActivity(NewDeviceActivity.class).setup().get();
		type(form, R.id.carNumEditText, "0101234567");
		// A number starting 010 fills APN, user and password; the three are joined so all are
		// compared at once.
		assertEquals("internet.vodafone.net|internet|internet",
				text(form, R.id.apnEditText) + "|" + text(form, R.id.apnUserEditText) + "|" + text(form, R.id.apnPassEditText));
		type(form, R.id.carNumEditText, "+201212345678");
		// A +20 12 number replaces all three, clearing user and password, and gives the same APN
		// as the imported 012 number below, so the country code is set aside before matching.
		assertEquals("mobinilweb||",
				text(form, R.id.apnEditText) + "|" + text(form, R.id.apnUserEditText) + "|" + text(form, R.id.apnPassEditText));
		type(form, R.id.carNumEditText, "00201112345678");
		// 0020 is read like +20, and 011 and the short 015 number map to one APN, so only the
		// first digits decide.
		assertEquals("etisalat", text(form, R.id.apnEditText));
		type(form, R.id.carNumEditText, "0150101");
		assertEquals("etisalat", text(form, R.id.apnEditText));
	}

	@Test
	public void saveMarksEveryFailingFieldAndStoresNothing() {
		NewDeviceActivity form = Robolectric.buildActivity(NewDeviceActivity.class).setup().get();
		shadowOf(form).clickMenuItem(R.id.action_save);
		// All four fields are marked by one save, so checking does not stop at the first failure,
		// and the form stays open.
		assertEquals("Mandatory", error(form, R.id.carNameEditText).toString());
		assertEquals("Mandatory", error(form, R.id.carNumEditText).toString());
		assertEquals("Must be 6 digits", error(form, R.id.carPassEditText).toString());
		assertEquals("Mandatory", error(form, R.id.ipPortEditText).toString());
		assertFalse(form.isFinishing());

		type(form, R.id.carNameEditText, "Car");
		type(form, R.id.carNumEditText, "0101234567");
		type(form, R.id.ipPortEditText, "1.2.3.4 8080");
		// A five-digit password fails on its own once the other fields are valid.
		type(form, R.id.carPassEditText, "12345");
		shadowOf(form).clickMenuItem(R.id.action_save);
		assertEquals("Must be 6 digits", error(form, R.id.carPassEditText).toString());
		assertTrue(Screens.storedDevices().isEmpty());
	}

	@Test
	public void importedContactFillsTheFormAndOneWithNoNumberAsksAgain() {
		// Contact 7 has a phone and contact 8 has none; the stub answers queries under the
		// contacts authority.
		ContactsStubProvider contacts = Robolectric.setupContentProvider(ContactsStubProvider.class,
				ContactsContract.AUTHORITY);
		contacts.addContact("7", "Van", 1);
		contacts.addPhone("7", "012-345-6789");
		contacts.addContact("8", "Nobody", 1);
		NewDeviceActivity form = Robolectric.buildActivity(NewDeviceActivity.class).setup().get();

		form.findViewById(R.id.importContactBtn).performClick();
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		assertEquals("Van", text(form, R.id.carNameEditText));
		// The dashes are dropped from 012-345-6789 and the 012 prefix then fills the APN.
		assertEquals("0123456789", text(form, R.id.carNumEditText));
		assertEquals("mobinilweb", text(form, R.id.apnEditText));

		shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "8")));
		// A contact with no number shows a toast and opens the picker again.
		assertEquals("No Phone Number Attached", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
	}

	@Test
	public void editFromCommandsScreenKeepsTheDeviceId() {
		Device car = Screens.storeDevice("Car", "0101234567", "123456");
		Screens.storeDevice("Truck", "0111234567", "123456");
		Intent open = new Intent().putExtra("ID", car.getId()).putExtra("NAME", "Car");
		ActionsActivity actions = Robolectric.buildActivity(ActionsActivity.class, open).setup().get();
		// Edit opens the form with the device's stored values, down to the APN password given by
		// Screens.storeDevice.
		actions.findViewById(R.id.editBtn).performClick();
		NewDeviceActivity form = Screens.next(actions, NewDeviceActivity.class);
		assertEquals("Car", text(form, R.id.carNameEditText));
		assertEquals("secret", text(form, R.id.apnPassEditText));

		type(form, R.id.carNameEditText, "Family car");
		shadowOf(form).clickMenuItem(R.id.action_save);
		Intent reopen = new Intent().putExtra("ID", car.getId());
		// Reopening by id shows the new name while the count stays at two, so saving an edit
		// updates the row rather than adding one.
		form = Robolectric.buildActivity(NewDeviceActivity.class, reopen).setup().get();
		assertEquals("Family car", text(form, R.id.carNameEditText));
		assertEquals(2, Screens.storedDevices().size());
	}

	@Test
	public void editModeDeletesARow() {
		Screens.storeDevice("Car", "0101234567", "123456");
		Screens.storeDevice("Truck", "0111234567", "123456");
		DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
		Menu menu = selectMenu(devices, R.id.action_editList);
		assertFalse(menu.findItem(R.id.action_new).isVisible());
		assertFalse(menu.findItem(R.id.action_editList).isVisible());
		assertTrue(menu.findItem(R.id.action_save_list).isVisible());

		ListView list = list(devices);
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.moveButton).getVisibility());
		// Deleting the first row removes Car both from the list and from storage.
		list.getChildAt(0).findViewById(R.id.delButton).performClick();
		assertEquals(List.of("Truck"), shownNames(list(devices)));
		assertEquals(1, Screens.storedDevices().size());
	}

	@Test
	public void dragByTheMoveButtonReordersAndDoneLeavesEditMode() {
		Screens.storeDevice("A", "0101234567", "123456");
		Screens.storeDevice("B", "0101234567", "123456");
		Screens.storeDevice("C", "0101234567", "123456");
		DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
		selectMenu(devices, R.id.action_editList);
		ListView list = list(devices);

		// the finger goes down on the first row's move button and lifts over the third row
		View handle = list.getChildAt(0).findViewById(R.id.moveButton);
		int[] at = new int[2];
		handle.getLocationOnScreen(at);
		float x = at[0] + handle.getWidth() / 2f;
		float y = at[1] + handle.getHeight() / 2f;
		// 2.3 row heights from the centre of the first row's handle ends over the third row, in
		// ten equal steps of 0.23 rows.
		float distance = list.getChildAt(0).getHeight() * 2.3f;
		View window = devices.getWindow().getDecorView();
		long down = SystemClock.uptimeMillis();
		for (int step = 0; step <= 10; step++) {
			// Step 0 is ACTION_DOWN, step 10 ACTION_UP and the nine between ACTION_MOVE,
			// dispatched to the window's decor view, with two frames after each so the drag can
			// follow.
			int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + distance * step / 10, 0));
			frames(2);
		}
		// Thirty more frames let the drop settle; A moves from first to last, giving B, C, A on
		// screen.
		frames(30);
		assertEquals(List.of("B", "C", "A"), shownNames(list(devices)));

		selectMenu(devices, R.id.action_save_list);
		// Leaving edit mode hides the move buttons again.
		assertEquals(View.GONE, list(devices).getChildAt(0).findViewById(R.id.moveButton).getVisibility());
	}

	@Test
	public void cantFindYourDeviceMailsSupport() {
		DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
		selectMenu(devices, R.id.action_new);
		// Item 1 starts a chooser wrapping an ACTION_SEND mail with the address and subject
		// checked below.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(devices).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@tracker-app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Unsupported Device", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}
}
