/*
 * Plays video fullscreen. onCreate builds a VideoPlayerView from the intent's data URL and extras,
 * records the URL as last played when a renderer controller exists, and starts the VideoView after
 * audio focus is granted. The playback offset is kept in position: pausePlayback saves it and
 * resumePlayback seeks back and asks for focus again. onPause pauses, onResume resumes, onStop
 * abandons focus and onDestroy stops playback.
 */
package com.telleto.vivid.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.views.VideoPlayerView;

public class MediaPlayerActivity extends Activity implements AudioManager.OnAudioFocusChangeListener {

	/**
	 * Set in onCreate; releaseFocus and startPlayback dereference it without checks.
	 */
	AudioManager audioManager = null;

	VideoView videoView;
	VideoPlayerView playerView;
	/**
	 * Offset in milliseconds from getCurrentPosition; it is 0 until the first pause.
	 */
	int position;

	void releaseFocus() {
		audioManager.abandonAudioFocus(this);
	}

	void pausePlayback() {
		// videoView is null when the player view supplied none, and then pause and resume do
		// nothing.
		if (videoView == null) return;
		position = videoView.getCurrentPosition();
		// Pausing goes through playerView, while starting goes to videoView directly.
		playerView.pause();
	}

	void resumePlayback() {
		if (videoView == null) return;
		videoView.seekTo(position);
		startPlayback();

	}

	void startPlayback() {
		int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		// If focus is refused the video stays stopped until a later focus gain or onResume
		// retries.
		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
			videoView.start();
			videoView.requestFocus();
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		// Every kind of focus loss pauses, and only permanent loss also abandons focus. The duck
		// case pauses instead of lowering the volume. A gain resumes from the saved position.
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Pause playback
			pausePlayback();
		} else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            // Resume playback 
			resumePlayback();
		} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Pause playback and give up audio focus
			pausePlayback();
			releaseFocus();
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
			pausePlayback();
        }
	}

	@Override 
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Passes the new orientation on so the player view can lay itself out again.
		playerView.setOrientation(newConfig.orientation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
		         WindowManager.LayoutParams.FLAG_FULLSCREEN,
		         WindowManager.LayoutParams.FLAG_FULLSCREEN);

		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		playerView = new VideoPlayerView(this);
		setContentView(playerView);
		String path = getIntent().getDataString();
		if (DeviceManagerImpl.getInstanceOrNull() != null && DeviceManagerImpl.getInstanceOrNull().getRendererController() != null) {
			DeviceManagerImpl.getInstanceOrNull().getRendererController().setLastPlayedUrl(path);
		}
		String mediaType = getIntent().getStringExtra("mediaType");
		String metadata = getIntent().getStringExtra("metadata");
		String title = getIntent().getStringExtra("title");
		String thumbUrl = getIntent().getStringExtra("thumbUrl");
		String originatingUrl = getIntent().getStringExtra("originatingUrl");
		// Missing boolean extras default to false, except isFree, which defaults to true.
		boolean forceProxy = getIntent().getBooleanExtra("forceProxy", false);
		boolean isFree = getIntent().getBooleanExtra("isFree", true);
		boolean needsHLS = getIntent().getBooleanExtra("needsHLS", false);
		boolean downloadDisabled = getIntent().getBooleanExtra("downloadDisabled", false);
		String cookie = getIntent().getStringExtra("cookie");
		String headerString = getIntent().getStringExtra("headerString");
		playerView.load(path, mediaType, metadata, title, thumbUrl,
				originatingUrl, forceProxy, isFree, needsHLS, downloadDisabled,
				cookie, headerString);	
		// Sets the starting orientation, since onConfigurationChanged only reports later changes.
		playerView.setOrientation(getResources().getConfiguration().orientation);
		videoView = playerView.getVideoView();
		// onResume runs after onCreate and calls resumePlayback again, seeking to 0 and requesting
		// focus a second time.
		if (videoView != null)
			startPlayback();		
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView == null) return;
        // The offset is saved even though the activity is ending.
        position = videoView.getCurrentPosition();
        videoView.stopPlayback();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back finishes the activity at once instead of going through the default back
			// handling.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

    @Override
	public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    protected void onResume() {
    	super.onResume();
        resumePlayback();
    }

    @Override
    protected void onStop() {
        super.onStop();
        releaseFocus();
    }
}
