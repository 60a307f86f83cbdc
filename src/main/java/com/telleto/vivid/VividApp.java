/*
 * Application subclass that on every start makes sure a random install UUID exists in the default
 * shared preferences and hands it to AppLog, before any activity is created. It also holds the
 * licence listener that screens install, and wraps the default preferences in string and
 * string-set accessors whose writes are applied asynchronously.
 */
package com.telleto.vivid;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telleto.AppLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * The application: it holds the licence listener and the app's preferences.
 */
public class VividApp extends Application {

	private LicenseListener licenseListener;

	@Override
	public void onCreate() {
		super.onCreate();
		// The install id is made on the first start and kept from then on.
		String installId = getPreference("installId");
		if (installId == null) {
			installId = UUID.randomUUID().toString();
			putPreference("installId", installId);
		}
		// UUID.fromString throws IllegalArgumentException if the stored value is not a UUID
		// string, which would stop the app's start.
		AppLog.setInstallId(UUID.fromString(installId));
	}

	public LicenseListener getLicenseListener() {
		return licenseListener;
	}

	public void setLicenseListener(LicenseListener licenseListener) {
		this.licenseListener = licenseListener;
	}

	SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public String getPreference(String key) {
		return getPreferences().getString(key, null);
	}

	public void putPreference(String key, String value) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following getPreference already sees the value.
		getPreferences().edit().putString(key, value).apply();
	}

	public void removePreference(String key) {
		getPreferences().edit().remove(key).apply();
	}

	/**
	 * Returns a copy, so the caller may change it and put it back.
	 */
	public Set<String> getPreferenceSet(String key) {
		// The empty default means an absent key gives an empty set, never null.
		return new HashSet<String>(getPreferences().getStringSet(key, Collections.<String>emptySet()));
	}

	public void putPreferenceSet(String key, Set<String> values) {
		// A copy is stored, so later changes to values don't reach the saved set.
		getPreferences().edit().putStringSet(key, new HashSet<String>(values)).apply();
	}
}
