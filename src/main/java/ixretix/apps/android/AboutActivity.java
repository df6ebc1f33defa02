package ixretix.apps.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Says what the app does; opened by the About button of the start screen.
 */
public class AboutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		setTitle("About");
	}
}
