/*
 * Checks the password gate of the start screen and the Settings screen that sets it, driving both
 * screens and reading the stored settings back through ApplicationSettings. The gate is turned on
 * through Settings as a user would, and a start screen that is already open shows the change only
 * after a pause and resume.
 */
package ixretix.apps.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

	private static ApplicationSettings settings() {
		return new ApplicationSettings(RuntimeEnvironment.getApplication());
	}

	/** Sets the password on the Settings screen and returns the start screen it goes back to. */
	private static FirstActivity turnPasswordOn(String password) {
		SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The toggle starts off, and one click turns the gate on and shows both password fields.
		settingsScreen.findViewById(R.id.toggleButton1).performClick();
		Screens.type(settingsScreen, R.id.password_editText, password);
		Screens.type(settingsScreen, R.id.repassword_editText, password);
		shadowOf(settingsScreen).clickMenuItem(R.id.action_done);
		return Screens.next(settingsScreen, FirstActivity.class);
	}

	@Test
	public void startScreenOpensItsTargetsOnlyWithThePassword() {
		ActivityController<FirstActivity> controller = Robolectric.buildActivity(FirstActivity.class).setup();
		FirstActivity first = controller.get();
		turnPasswordOn("1234");
		// The start screen was built before the password was set; pausing and resuming makes it
		// show the field.
		controller.pause().resume();
		EditText field = (EditText) first.findViewById(R.id.password_editText);
		assertEquals(View.VISIBLE, field.getVisibility());

		// With the field empty the message asks for the password; a wrong one gives a different
		// message for both buttons and the settings item, and nothing is started.
		first.findViewById(R.id.info_button).performClick();
		assertEquals("Please enter your password to be able to proceed", Screens.dialogMessage());
		field.setText("4321");
		first.findViewById(R.id.show_cars).performClick();
		assertEquals("Incorrect Password", Screens.dialogMessage());
		shadowOf(first).clickMenuItem(R.id.action_settings);
		assertEquals("Incorrect Password", Screens.dialogMessage());
		assertNull(shadowOf(first).getNextStartedActivity());

		field.setText("1234");
		first.findViewById(R.id.info_button).performClick();
		// With 1234 each target opens, and Screens.next checks which screen was started.
		Screens.next(first, AboutActivity.class);
		first.findViewById(R.id.show_cars).performClick();
		Screens.next(first, DevicesActivity.class);
		shadowOf(first).clickMenuItem(R.id.action_settings);
		Screens.next(first, SettingsActivity.class);

		// After a pause and resume the field is empty again, so the password must be typed each
		// time.
		controller.pause().resume();
		assertEquals("", field.getText().toString());
	}

	@Test
	public void settingsSaveOnlyEqualNonEmptyPasswordsAndTurnTheGateOff() {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		EditText password = (EditText) screen.findViewById(R.id.password_editText);
		EditText again = (EditText) screen.findViewById(R.id.repassword_editText);
		assertEquals(View.GONE, password.getVisibility());
		screen.findViewById(R.id.toggleButton1).performClick();
		assertEquals(View.VISIBLE, again.getVisibility());

		password.setText("1234");
		again.setText("1235");
		shadowOf(screen).clickMenuItem(R.id.action_done);
		assertEquals("Password Mismatch", Screens.dialogMessage());
		password.setText("");
		again.setText("");
		shadowOf(screen).clickMenuItem(R.id.action_done);
		assertEquals("Password Can't Be Empty", Screens.dialogMessage());
		// Neither the mismatch nor the empty pair stored anything, so readData still reports no
		// settings.
		assertFalse(settings().readData());

		FirstActivity first = turnPasswordOn("1234");
		assertEquals(View.VISIBLE, first.findViewById(R.id.password_editText).getVisibility());

		screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// On a fresh Settings screen the toggle, now on, goes off with one click; Done then needs
		// no password and the start screen opens the devices list without one.
		screen.findViewById(R.id.toggleButton1).performClick();
		shadowOf(screen).clickMenuItem(R.id.action_done);
		first = Screens.next(screen, FirstActivity.class);
		first.findViewById(R.id.show_cars).performClick();
		Screens.next(first, DevicesActivity.class);
	}

	@Test
	public void settingsCountAsFoundOnlyWithBothKeys() {
		// Only Password is stored in the IXRETIX preferences; readData reports nothing found and
		// the start screen hides the field.
		RuntimeEnvironment.getApplication().getSharedPreferences("IXRETIX", Context.MODE_PRIVATE)
				.edit().putString("Password", "1234").commit();
		assertFalse(settings().readData());
		Activity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		assertEquals(View.GONE, first.findViewById(R.id.password_editText).getVisibility());

		// clear removes the earlier Password, leaving only PasswordEnabled, which alone is not
		// enough either.
		RuntimeEnvironment.getApplication().getSharedPreferences("IXRETIX", Context.MODE_PRIVATE)
				.edit().clear().putBoolean("PasswordEnabled", true).commit();
		assertFalse(settings().readData());
	}
}
