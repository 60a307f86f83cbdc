package com.telleto.vivid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.telleto.vivid.activities.MainActivity;
import com.telleto.vivid.devices.upnp.UpnpDeviceService;
import com.telleto.vivid.mediaserver.MediaServerServiceImpl;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Does Android's part of the app's start under Robolectric: launches MainActivity, binds
 * UpnpDeviceService and runs MediaServerServiceImpl when the app asks for them.
 */
public class Host {

	/** Background tasks run here, so that settle() knows when they are done. */
	static final AtomicInteger pending = new AtomicInteger();
	/**
	 * Real threads, so tasks run alongside the test thread and settle() polls for them.
	 */
	static final ExecutorService threads = Executors.newCachedThreadPool();
	static final Executor counted = new Executor() {
		@Override
		public void execute(final Runnable task) {
			// Counted before the hand-off, so settle() never sees zero between queueing and
			// starting; the finally keeps the count right when a task throws.
			pending.incrementAndGet();
			threads.execute(new Runnable() {
				@Override
				public void run() {
					try {
						task.run();
					} finally {
						pending.decrementAndGet();
					}
				}
			});
		}
	};

	public static ActivityController<MainActivity> activity;
	/**
	 * Non-null only while the app has the media server started; tests check it to see whether the
	 * server runs.
	 */
	public static ServiceController<MediaServerServiceImpl> server;

	public static MainActivity start(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		// AsyncTasks run on the counted executor, so settle() waits for them.
		ShadowPausedAsyncTask.overrideExecutor(counted);
		// The media server takes a free port.
		((VividApp) app).putPreference("serverPort", "0");
		// The binder comes from a service built here and is registered before the activity starts,
		// so the app's bind to UpnpDeviceService succeeds during setup.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpnpDeviceService.class),
				Robolectric.buildService(UpnpDeviceService.class).create().get().onBind(intent));
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup();
		settle();
		return activity.get();
	}

	public static void close() {
		activity.pause().stop().destroy();
		settle();
	}

	/**
	 * Runs the main thread, the background tasks and the services that the app starts or stops,
	 * until nothing is left to do.
	 */
	public static void settle() {
		Application app = RuntimeEnvironment.getApplication();
		// Set again here because some tests reach settle() through rows() without calling start().
		ShadowPausedAsyncTask.overrideExecutor(counted);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		String serverName = MediaServerServiceImpl.class.getName();
		// At most 1000 rounds with a 5 ms sleep, so about five seconds of waiting, after which it
		// returns without failing.
		for (int round = 0; round < 1000; round++) {
			looper.idle();
			Intent started = shadowOf(app).getNextStartedService();
			// Each started or stopped request is taken off its queue once; only the first start of
			// the media server builds it, and requests for other services are dropped.
			if (started != null && server == null && started.getComponent().getClassName().equals(serverName)) {
				server = Robolectric.buildService(MediaServerServiceImpl.class, started).create();
			}
			Intent stopped = shadowOf(app).getNextStoppedService();
			if (stopped != null && server != null && stopped.getComponent().getClassName().equals(serverName)) {
				server.destroy();
				server = null;
			}
			// Done only when no request came in this round, no counted task is pending and the
			// looper has nothing due.
			if (started == null && stopped == null && pending.get() == 0 && looper.isIdle()) {
				return;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException ex) {
				throw new RuntimeException(ex);
			}
		}
	}

	/**
	 * The title text of each row of a list, as the screen shows it.
	 */
	public static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int position = 0; position < list.getAdapter().getCount(); position++) {
			// A null convert view makes the adapter build a fresh row each time.
			TextView title = (TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1);
			rows.add(title.getText().toString());
		}
		// Settling lets work that building the rows started finish before the caller goes on.
		settle();
		return rows;
	}

	public static void click(ListView list, int position) {
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
		settle();
	}

	/**
	 * Puts three videos in the MediaStore: two in Camera (one with no title and no duration) and
	 * one in Movies.
	 */
	public static void addVideos() {
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		// These bytes are served for the content URI of video id 1.
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(
				ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 1), new ByteArrayInputStream("beach".getBytes()));
	}

	public static class Videos extends ContentProvider {

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Values are placed by position, so they must follow the order of the projection the
			// app asks for; any other URI gets an empty cursor with the same columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
				cursor.addRow(new Object[] { 1, 1700000000, "Camera", "Beach", "beach.mp4", 5, "video/mp4", 90000, "640x480" });
				cursor.addRow(new Object[] { 2, 1700000100, "Camera", null, "party.mp4", 4, "video/mp4", 0, "1280x720" });
				cursor.addRow(new Object[] { 3, 1700000200, "Movies", "Film", "film.mkv", 3, "video/x-matroska", 5400000, "1920x1080" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
