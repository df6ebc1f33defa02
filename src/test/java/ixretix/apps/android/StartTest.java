/*
 * Robolectric tests that start the launcher activity from the package's launch intent, then check
 * its title, its hidden password field, and that the info button leads to the About screen.
 */
package ixretix.apps.android;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensFirstScreenWithNoPasswordGate() {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so the next check fails if another activity
		// becomes the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(FirstActivity.class.getName(), launch.getComponent().getClassName());

		// setup() takes the activity through creation and resume, so its views exist before they
		// are read.
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launch).setup().get();
		assertEquals("Ixretix GPS Tracking", first.getTitle().toString());
		assertEquals(View.GONE, first.findViewById(R.id.password_editText).getVisibility());
	}

	@Test
	public void aboutButtonOpensAbout() {
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		first.findViewById(R.id.info_button).performClick();
		assertEquals("About", Screens.next(first, AboutActivity.class).getTitle().toString());
	}
}
