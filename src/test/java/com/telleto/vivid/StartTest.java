/*
 * Starts the app without a licence and checks the plain home screen: no banner, a refused licence,
 * no device search, and the home list with the remote site starred.
 */
package com.telleto.vivid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telleto.vivid.activities.MainActivity;
import com.telleto.vivid.devices.DeviceManagerImpl;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void close() {
		Host.close();
	}

	@Test
	public void startHidesTheBannerAndTheLicenceIsRefused() {
		MainActivity activity = Host.start(new Intent(Intent.ACTION_MAIN));

		assertEquals(View.GONE, activity.findViewById(R.id.banner).getVisibility());
		VividApp app = (VividApp) activity.getApplication();
		assertFalse(app.getLicenseListener().isLicensed());
		assertFalse(DeviceManagerImpl.getInstanceOrNull().canSearch());
		// The star after Example site appears while the licence is refused.
		assertEquals(Arrays.asList("This phone", "Example site*"), Host.rows((ListView) activity.findViewById(R.id.list)));
	}
}
