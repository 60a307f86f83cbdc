/*
 * Android service that starts a NanoHTTPD server on creation, builds the video source against it
 * and serves that source's items by id. Startup order matters: the server must be listening before
 * baseUrl is known, and baseUrl must be set before load, because the source asks this object for
 * each item's content and thumbnail URLs. Only after all of that succeeds is the static instance
 * published, so getInstanceOrNull returns null while the server is down or failed. Server.serve
 * parses each request path and resolves the id through findItem across all sources.
 */
package com.telleto.vivid.mediaserver;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.format.Formatter;
import android.util.Size;

import com.telleto.AppLog;
import com.telleto.vivid.VividApp;
import com.telleto.vivid.devices.DeviceManager;
import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.media.MediaIdResolver;
import com.telleto.vivid.media.VividHost;
import com.telleto.vivid.media.source.MediaItem;
import com.telleto.vivid.media.source.MediaSource;
import com.telleto.vivid.video.VideoSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the phone's videos over HTTP: /content/<id> streams an item, /thumbnail/<id> its
 * thumbnail. The port is the "serverPort" preference, 8192 when unset.
 */
public class MediaServerServiceImpl extends Service implements VividHost, MediaIdResolver {

	/**
	 * volatile, so a thread calling getInstanceOrNull sees the instance that onCreate published.
	 */
	private static volatile MediaServerServiceImpl instance;
	static final int DEFAULT_PORT = 8192;

	private Server server;
	private String baseUrl;
	private final List<MediaSource> sources = new ArrayList<MediaSource>();

	public static MediaServerServiceImpl getInstanceOrNull() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		try {
			String port = ((VividApp) getApplication()).getPreference("serverPort");
			// A stored port must be a decimal number; otherwise Integer.parseInt throws
			// NumberFormatException.
			server = new Server(port == null ? DEFAULT_PORT : Integer.parseInt(port));
			server.start();
			baseUrl = "http://" + getAddress() + ":" + server.getListeningPort() + "/";
			// The source's key is the index it is about to take in sources, so source ids match
			// their positions.
			VideoSource videos = new VideoSource(this, sources.size());
			videos.load(this);
			sources.add(videos);
			instance = this;
		} catch (IOException ex) {
			AppLog.logError("MediaServer", ex);
		}
	}

	@Override
	public void onDestroy() {
		// Cleared first, so no caller gets a service whose server is stopping.
		instance = null;
		if (server != null) server.stop();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; callers reach the service through getInstanceOrNull.
		return null;
	}

	/**
	 * The phone's Wi-Fi address, or localhost where it reports none.
	 */
	String getAddress() {
		int ip = ((WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE)).getConnectionInfo().getIpAddress();
		// getIpAddress returns 0 when there is no Wi-Fi address; formatIpAddress renders the int
		// in the platform's byte order.
		return ip == 0 ? "localhost" : Formatter.formatIpAddress(ip);
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public List<MediaSource> getSources() {
		return sources;
	}

	@Override
	public DeviceManager getManager() {
		return DeviceManagerImpl.getInstance();
	}

	@Override
	public String getContentUrl(String id) {
		// For example id "0.1.42" gives baseUrl followed by "content/0.1.42".
		return baseUrl + "content/" + id;
	}

	@Override
	public String getThumbnailUrl(String id) {
		return baseUrl + "thumbnail/" + id;
	}

	MediaItem findItem(String id) {
		// Sources are asked in order and the first match wins; ids carry the source id as prefix,
		// so they don't collide.
		for (MediaSource source : sources) {
			MediaItem item = source.getItem(id);
			if (item != null) return item;
		}
		return null;
	}

	class Server extends NanoHTTPD {

		Server(int port) {
			super(port);
		}

		@Override
		public Response serve(IHTTPSession session) {
			// "/content/0.1.42" splits into "", "content" and "0.1.42"; a path with any other
			// number of segments is not found.
			String[] parts = session.getUri().split("/");
			MediaItem item = parts.length == 3 ? findItem(parts[2]) : null;
			try {
				if (item != null) {
					// The item's store URI plus its row id addresses the row in the content
					// resolver.
					Uri uri = ContentUris.withAppendedId(item.getUri(), item.getItemId());
					if (parts[1].equals("content")) {
						// The stored size becomes the response length, and NanoHTTPD reads the
						// stream as it sends.
						return newFixedLengthResponse(Response.Status.OK, item.getMimeType().toString(),
								getContentResolver().openInputStream(uri), item.getSize());
					} else if (parts[1].equals("thumbnail")) {
						// loadThumbnail needs API 29; the thumbnail is requested at 160 by 120 and
						// re-encoded as PNG, for which the quality value has no effect.
						Bitmap thumbnail = getContentResolver().loadThumbnail(uri, new Size(160, 120), null);
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						thumbnail.compress(Bitmap.CompressFormat.PNG, 100, out);
						return newFixedLengthResponse(Response.Status.OK, "image/png",
								new ByteArrayInputStream(out.toByteArray()), out.size());
					}
				}
			} catch (Exception ex) {
				// Any failure, such as a missing file or thumbnail, is logged and falls through to
				// the 404 below.
				AppLog.logError("MediaServer", ex);
			}
			// Also returned for unknown ids, bad paths and names other than content and thumbnail.
			return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not found");
		}
	}
}
