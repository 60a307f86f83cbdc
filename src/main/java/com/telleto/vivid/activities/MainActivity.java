package com.telleto.vivid.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.vending.licensing.AESObfuscator;
import com.android.vending.licensing.LicenseChecker;
import com.android.vending.licensing.LicenseCheckerCallback;
import com.android.vending.licensing.ServerManagedPolicy;
import com.telleto.AppLog;
import com.telleto.DeviceIdProvider;
import com.telleto.vivid.LicenseListener;
import com.telleto.vivid.VividApp;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MainActivity extends BaseActivity {

	final static Logger log = Logger.getLogger(MainActivity.class.getName());

	@Override
	public void onCreate(Bundle state) {
		// The application context must be a VividApp.
		VividApp app = (VividApp)getApplicationContext();
		super.onCreate(state);
		// The banner is hidden on this screen.
		if (bannerView != null)
			bannerView.setVisibility(View.GONE);
		app.setLicenseListener(new LicenseHandler());
	}

	@Override
	protected void onPostCreate(Bundle state) {
		super.onPostCreate(state);
		chooseDevice(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		chooseDevice(intent);
	}

	/**
	 * A direct-share target names its device by URL in the "Device" extra; that device becomes
	 * active as it is listed.
	 */
	void chooseDevice(Intent intent) {
		String url = intent.getStringExtra("Device");
		if (url != null) {
			manager.setTargetUrl(url);
			manager.refreshAdapters();
		}
	}

	/**
	 * The license state starts as licensed and changes only when a callback reports an error or a
	 * denial.
	 */
	class LicenseHandler implements LicenseListener {

		private boolean licensed = true;

		private LicenseChecker checker;
		private LicenseCallback callback;
		// this assumes you are taking the base-64 public key from the Android publisher interface
		private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
		// placeholder salt
		private final byte[] salt = new byte[]{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

		Activity activity;

		@Override
		public boolean isLicensed() {
			return licensed;
		}

		@Override
		public boolean isEnabled() {
			// Checking is always reported as enabled.
			return true;
		}

		@Override
		public void start(Activity activity) {

			this.activity = activity;

			// Only severe messages from this class are logged, so the success message below is
			// suppressed.
			log.setLevel(Level.SEVERE);

			UUID id = AppLog.getInstallId();
			String deviceId = (id == null ? (new DeviceIdProvider(activity)).getDeviceId() : id).toString();

			// Construct the LicenseCheckerCallback. The library calls this when done.
			callback = new LicenseCallback();
			// Construct the LicenseChecker with a Policy.
			checker = new LicenseChecker(
					activity, new ServerManagedPolicy( activity,
							new AESObfuscator(salt, activity.getPackageName(), deviceId)),
							BASE64_PUBLIC_KEY
							);
			checker.checkAccess(callback);
		}

		@Override
		public void destroy() {
			// The checker exists only after start(), so destroy() before start() does nothing.
			if (checker != null)
				checker.a();
		}

		private class LicenseCallback implements LicenseCheckerCallback {
			// license allowed
			@Override public void a() {
				if (activity.isFinishing()) {
					return; // Ignore results once the activity is finishing.
				}
				log.info("license succeeded");
				AppLog.trackEvent(getClass().getSimpleName(), "license", "succeeded");
				licensed = true;
			}

			@Override public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode) {
				if (activity.isFinishing()) {
					return; // Ignore results once the activity is finishing.
				}
				log.severe("license err'ed " + errorCode.toString());
				AppLog.trackEvent(LicenseHandler.this, "license", "err'ed");
				// An application error counts as unlicensed, just like a denial.
				licensed = false;
			}

			// license denied
			@Override
			public void b() {
				if (activity.isFinishing()) {
					return; // Ignore results once the activity is finishing.
				}
				log.severe("license failed");
				AppLog.trackEvent(LicenseHandler.this, "license", "failed");
				licensed = false;
			}

		}
	}
}
