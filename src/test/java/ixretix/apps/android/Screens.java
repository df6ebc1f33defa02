package ixretix.apps.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** What the tests share: following a screen to the next one, dialogs, and a stored device. */
class Screens {
	/** Asserts that from started cls, and opens that screen from the started intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(cls, started).setup().get();
	}

	static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	static String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Stores a device as the device form does and returns it with its id. */
	static Device storeDevice(String name, String number, String pass) {
		Device dev = new Device();
		dev.setName(name);
		dev.setNumber(number);
		dev.setPass(pass);
		dev.setIp1("1.2.3.4 8080");
		dev.setIp2("5.6.7.8 9090");
		dev.setApn("internet.vodafone.net");
		dev.setApnUser("internet");
		dev.setApnPass("secret");
		DevicesDataSource datasource = new DevicesDataSource(RuntimeEnvironment.getApplication());
		datasource.open(false);
		datasource.createDevice(dev);
		datasource.close();
		for (Device stored : storedDevices()) {
			if (name.equals(stored.getName())) {
				dev = stored;
			}
		}
		return dev;
	}

	static List<Device> storedDevices() {
		DevicesDataSource datasource = new DevicesDataSource(RuntimeEnvironment.getApplication());
		datasource.open(true);
		List<Device> devices = datasource.getAllDEVICES();
		datasource.close();
		return devices;
	}
}
