/*
 * Opens MediaPlayerActivity with a view intent carrying a title, a cookie and a two-line header
 * string, then checks what the video view was given, how audio focus and the activity lifecycle
 * pause and resume playback, and how landscape and the back key behave. Only the first test starts
 * the app through Host, which it needs to read the last played URL from DeviceManagerImpl.
 */
package com.telleto.vivid.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.telleto.vivid.Host;
import com.telleto.vivid.devices.DeviceManagerImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	static final String URL = "http://localhost:8192/content/0.1.1";

	ActivityController<MediaPlayerActivity> open() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL)).setClass(RuntimeEnvironment.getApplication(), MediaPlayerActivity.class)
				.putExtra("title", "Beach").putExtra("cookie", "id=7").putExtra("headerString", "Referer: http://localhost/\nX-Test: 1");
		return Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup();
	}

	int state(MediaPlayerActivity activity) {
		// The shadow reports the last requested state, which the tests compare with START and
		// PAUSE.
		return shadowOf(activity.videoView).getCurrentVideoState();
	}

	@Test
	public void playsTheUrlWithItsHeadersAndRecordsIt() {
		Host.start(new Intent(Intent.ACTION_MAIN));
		MediaPlayerActivity activity = open().get();

		// The URI and headers are read from the VideoView's private fields: the cookie becomes a
		// Cookie header next to the two parsed lines.
		assertEquals(Uri.parse(URL), ReflectionHelpers.getField(activity.videoView, "mUri"));
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", "id=7");
		headers.put("Referer", "http://localhost/");
		headers.put("X-Test", "1");
		assertEquals(headers, ReflectionHelpers.getField(activity.videoView, "mHeaders"));
		// Child 1 of the player view is the title.
		assertEquals("Beach", ((TextView) activity.playerView.getChildAt(1)).getText().toString());
		assertEquals(ShadowVideoView.START, state(activity));
		// The activity registers itself as the audio focus listener.
		assertSame(activity, shadowOf(activity.audioManager).getLastAudioFocusRequest().listener);
		assertEquals(URL, DeviceManagerImpl.getInstanceOrNull().getRendererController().getLastPlayedUrl());
		Host.close();
	}

	@Test
	public void focusAndLifecyclePauseAndResumeAtThePosition() {
		ActivityController<MediaPlayerActivity> controller = open();
		MediaPlayerActivity activity = controller.get();
		// The position 5000 is kept over the pause: seeking to 0 while paused is undone when focus
		// returns, so playback resumes at 5000.
		activity.videoView.seekTo(5000);

		activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
		assertEquals(ShadowVideoView.PAUSE, state(activity));
		activity.videoView.seekTo(0);
		activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
		assertEquals(ShadowVideoView.START, state(activity));
		assertEquals(5000, activity.videoView.getCurrentPosition());

		// A loss that allows ducking still pauses.
		activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
		assertEquals(ShadowVideoView.PAUSE, state(activity));

		// Pausing and resuming the activity does the same, resuming at 5000 again.
		controller.pause();
		assertEquals(ShadowVideoView.PAUSE, state(activity));
		controller.resume();
		assertEquals(ShadowVideoView.START, state(activity));
		assertEquals(5000, activity.videoView.getCurrentPosition());
		// A full loss pauses and gives up audio focus with the same listener.
		activity.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
		assertEquals(ShadowVideoView.PAUSE, state(activity));
		assertSame(activity, shadowOf(activity.audioManager).getLastAbandonedAudioFocusListener());
	}

	@Test
	public void landscapeHidesTheTitleAndBackCloses() {
		ActivityController<MediaPlayerActivity> controller = open();
		// A copy of the current configuration turned to landscape is delivered as a change, which
		// hides the title.
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(View.GONE, controller.get().playerView.getChildAt(1).getVisibility());

		// The back key finishes the activity.
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(controller.get().isFinishing());
	}
}
