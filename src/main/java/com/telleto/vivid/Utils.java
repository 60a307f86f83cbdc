/*
 * Static helpers shared by the screens and media sources: names, URLs and icons from jUPnP device
 * metadata, Wi-Fi and connectivity state, duration and date formatting, resources and album art on
 * DIDL items, drawables by name, and a plain OK dialog. None keep state; each works only on its
 * arguments and the given Context.
 */
package com.telleto.vivid;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.ImageView;

import com.telleto.vivid.devices.LocalRendererDevice;

import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jupnp.model.meta.Device;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.Item;
import org.jupnp.util.MimeType;

public class Utils {

	public static String getDeviceName(Device device) {
		return device.getDetails().getFriendlyName();
	}

	/**
	 * The URL the device was created with, or null.
	 */
	public static URL getDeviceUrl(Device device) {
		return device.getDetails().getBaseURL();
	}

	/**
	 * The device's own icon, or the renderer placeholder; never null.
	 */
	public static Bitmap getDeviceIcon(Context context, Device device) {
		// Only LocalRendererDevice instances carry a bitmap; all other devices, and local ones
		// built with a null icon, fall through to the bundled renderer drawable.
		if (device instanceof LocalRendererDevice && ((LocalRendererDevice) device).getIcon() != null) {
			return ((LocalRendererDevice) device).getIcon();
		}
		// The resource is decoded anew on every call, so each caller gets its own bitmap.
		return BitmapFactory.decodeResource(context.getResources(), R.drawable.renderer);
	}

	public static void loadDeviceIcon(Context context, Device device, ImageView imageView, String sourceName) {
		// Sets the icon synchronously on the calling thread.
		imageView.setImageBitmap(getDeviceIcon(context, device));
	}

	/**
	 * The Wi-Fi SSID without its quotes.
	 */
	public static String getNetworkName(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		String ssid = wifi.getConnectionInfo().getSSID();
		// Android reports a valid SSID wrapped in double quotes, so "\"Home\"" becomes "Home";
		// every quote character is removed, not only the outer pair.
		return ssid == null ? null : ssid.replace("\"", "");
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivity.getActiveNetworkInfo();
		// No active network yields false rather than an exception.
		return info != null && info.isConnected();
	}

	/**
	 * Milliseconds as "H:MM:SS".
	 */
	public static String formatDuration(Long milliseconds) {
		// Integer division drops leftover milliseconds, e.g. 3723999 ms gives 3723 s and
		// "1:02:03"; hours are not capped, so 90000 s shows "25:00:00". A null argument throws on
		// unboxing.
		long seconds = milliseconds / 1000;
		return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	public static void setDate(DIDLObject object, Date date) {
		// The US locale keeps the digits ASCII whatever the device locale, and
		// replaceFirstProperty replaces an existing date instead of adding a second one.
		object.replaceFirstProperty(new DIDLObject.Property.DC.DATE(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)));
	}

	/**
	 * Gives the item a resource at contentUrl, and the thumbnail URL as its album art.
	 */
	public static void addResource(Item item, String contentUrl, String thumbnailUrl, MimeType mimeType, long size, String duration, String resolution) {
		// Protocol info is built from the MIME type alone; duration and resolution are set as
		// given, nulls included.
		Res resource = new Res(new ProtocolInfo(mimeType), size, contentUrl);
		resource.setDuration(duration);
		resource.setResolution(resolution);
		item.addResource(resource);
		if (thumbnailUrl != null) {
			// URI.create throws IllegalArgumentException on a malformed thumbnail URL.
			item.replaceFirstProperty(new DIDLObject.Property.UPNP.ALBUM_ART_URI(URI.create(thumbnailUrl)));
		}
	}

	public static URI getAlbumArtUri(Item item) {
		// Null when no album art was set, which BaseActivity.play checks before using it.
		return item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
	}

	/**
	 * The drawable of an icon name; "-" in the name stands for "_".
	 */
	public static Drawable getIcon(Context context, String name) {
		// For example "gmd-view-module" is looked up as "gmd_view_module", since resource names
		// can't hold hyphens; an unknown name gives id 0, and getDrawable then throws
		// Resources.NotFoundException.
		int id = context.getResources().getIdentifier(name.replace('-', '_'), "drawable", context.getPackageName());
		return context.getResources().getDrawable(id);
	}

	public static boolean isEmpty(String value) {
		// Null and "" are both empty; whitespace is not.
		return value == null || value.length() == 0;
	}

	public static void showMessage(Context context, int titleId, int messageId) {
		// The OK button's null listener just dismisses the dialog; the context must be one that
		// can show a window, such as an activity.
		new AlertDialog.Builder(context).setTitle(titleId).setMessage(messageId)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
