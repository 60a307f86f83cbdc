/*
 * Fetches bitmaps for image views on the AsyncTask thread pool and shows each result only if the
 * view still carries the same URL in its tag. Loads whose URL starts with the running media
 * server's base address are counted, so isRunning() reports them from queueing until the fetch
 * ends. A fetch that fails or yields no bitmap leaves the fallback icon, if one is named, and is
 * queued in failed for refresh() to load again.
 */
package com.telleto.vivid.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.telleto.vivid.Utils;
import com.telleto.vivid.mediaserver.MediaServerServiceImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads images off the main thread. A view shows only the image of the URL it was given last.
 * Failed loads are remembered and tried again by refresh().
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();
	/** Loads from the app's own media server that are under way. */
	private static final AtomicInteger serverLoads = new AtomicInteger();

	/**
	 * Each entry is { url, view, fallback icon name or null }; every access locks on the list
	 * itself, in onPostExecute and in refresh().
	 */
	private final List<Object[]> failed = new ArrayList<Object[]>();

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Whether an image is being fetched from the app's own media server.
	 */
	public static boolean isRunning() {
		return serverLoads.get() > 0;
	}

	public void load(String url, ImageView imageView) {
		load(url, imageView, null);
	}

	public void load(final String url, final ImageView imageView, final String fallbackIconName) {
		// The tag marks which URL the view wants now; a later load() overwrites it and makes this
		// result stale.
		imageView.setTag(url);
		MediaServerServiceImpl server = MediaServerServiceImpl.getInstanceOrNull();
		final boolean fromServer = server != null && url.startsWith(server.getBaseUrl());
		if (fromServer) serverLoads.incrementAndGet();
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				try (InputStream in = new URL(url).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException ex) {
					return null;
				} finally {
					// Decremented in finally so that a failed or throwing fetch also ends its
					// count.
					if (fromServer) serverLoads.decrementAndGet();
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				// A stale result is dropped here, before it could be shown or recorded as failed.
				if (!url.equals(imageView.getTag())) return;
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				} else {
					if (fallbackIconName != null) {
						imageView.setImageDrawable(Utils.getIcon(imageView.getContext(), fallbackIconName));
					}
					synchronized (failed) {
						failed.add(new Object[] { url, imageView, fallbackIconName });
					}
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Tries the failed loads again, for the views that still want them.
	 */
	public void refresh() {
		List<Object[]> loads;
		synchronized (failed) {
			loads = new ArrayList<Object[]>(failed);
			failed.clear();
		}
		for (Object[] load : loads) {
			ImageView imageView = (ImageView) load[1];
			if (load[0].equals(imageView.getTag())) {
				load((String) load[0], imageView, (String) load[2]);
			}
		}
	}
}
