/*
 * Computes a stable name-based UUID for the device from its ANDROID_ID setting, so the same
 * setting always maps to the same UUID.
 */
package com.telleto;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Derives a UUID from the device's ANDROID_ID.
 */
public class DeviceIdProvider {

	private final Context context;

	public DeviceIdProvider(Context context) {
		this.context = context;
	}

	public UUID getDeviceId() {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// String.valueOf turns a null ANDROID_ID into "null" instead of throwing, so every device
		// without one gets the same UUID.
		return UUID.nameUUIDFromBytes(String.valueOf(androidId).getBytes(StandardCharsets.UTF_8));
	}
}
