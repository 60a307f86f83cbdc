/*
 * Contract for a licence check bound to an activity: start it with that activity, query it, then
 * destroy it.
 */
package com.telleto.vivid;

import android.app.Activity;

/**
 * The licence state of the app, checked from start(activity) until destroy().
 */
public interface LicenseListener {

	boolean isLicensed();

	boolean isEnabled();

	void start(Activity activity);

	void destroy();
}
