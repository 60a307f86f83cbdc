/*
 * Stacks a full-size VideoView with a title line across its top, fills in the title and the
 * request headers from load(), and hides the title in landscape.
 */
package com.telleto.vivid.views;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.HashMap;
import java.util.Map;

/**
 * The player screen: a video view with the title above it. The title is hidden in landscape.
 */
public class VideoPlayerView extends FrameLayout {

	private final VideoView videoView;
	private final TextView titleView;

	public VideoPlayerView(Context context) {
		super(context);
		videoView = new VideoView(context);
		// The video is added first and the title second, so the title draws over the video and is
		// child 1, which the player tests read.
		addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		titleView = new TextView(context);
		addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
	}

	/**
	 * Plays path with the cookie and the "Name: value" lines of headerString as request headers.
	 */
	public void load(String path, String mediaType, String metadata, String title, String thumbUrl,
			String originatingUrl, boolean forceProxy, boolean isFree, boolean needsHLS, boolean downloadDisabled,
			String cookie, String headerString) {
		titleView.setText(title);
		Map<String, String> headers = new HashMap<String, String>();
		if (cookie != null) headers.put("Cookie", cookie);
		if (headerString != null) {
			for (String line : headerString.split("\n")) {
				int colon = line.indexOf(':');
				// Only the first colon splits, so a value that has colons stays whole; lines with
				// no colon or a leading colon are skipped, and a Cookie line here replaces the
				// cookie argument because it is put later.
				if (colon > 0) headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
			}
		}
		videoView.setVideoURI(Uri.parse(path), headers);
	}

	public VideoView getVideoView() {
		return videoView;
	}

	public void pause() {
		videoView.pause();
	}

	public void setOrientation(int orientation) {
		// Any value other than landscape shows the title.
		titleView.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? GONE : VISIBLE);
	}
}
