/*
 * Starts the app through Host and prints the title, the banner visibility, the licence answer, the
 * last toast, and the rows of the device and home lists, then closes the app.
 */
package com.telleto.vivid;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telleto.vivid.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (see README): launches MainActivity in its host and prints what the screen
 * shows. Not picked up by the test run; run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() {
		MainActivity activity = Host.start(new Intent(Intent.ACTION_MAIN));
		System.out.println("== " + activity.getTitle());
		System.out.println("banner: " + (activity.findViewById(R.id.banner).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		System.out.println("licence: " + (((VividApp) activity.getApplication()).getLicenseListener().isLicensed() ? "allowed" : "refused"));
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("devices: " + Host.rows((ListView) activity.findViewById(R.id.devices)));
		System.out.println("list: " + Host.rows((ListView) activity.findViewById(R.id.list)));
		// Closing stops the activity and settles, so the services it started are stopped before
		// the runner ends.
		Host.close();
	}
}
