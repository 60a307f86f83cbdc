package com.telleto.vivid;

import android.app.Activity;
import android.content.Context;

import org.b.a.a.ControlPoint;
import org.b.a.d.d.c;
import org.b.a.d.d.o;

/**
 * Drives the active renderer through its AVTransport service.
 */
public class RendererController {

	private ControlPoint controlPoint;
	private c renderer;
	private o avTransport;
	private String lastPlayedUrl;

	public RendererController(Activity activity, Context context) {
	}

	public void setControlPoint(ControlPoint controlPoint) {
		this.controlPoint = controlPoint;
	}

	/**
	 * A device without an AVTransport service can't be driven, so it is refused. A null device
	 * clears the renderer.
	 */
	public boolean setRenderer(c device, o avTransport) {
		if (device != null && avTransport == null) {
			return false;
		}
		this.renderer = device;
		this.avTransport = avTransport;
		return true;
	}

	public String getLastPlayedUrl() {
		return lastPlayedUrl;
	}

	public void setLastPlayedUrl(String url) {
		this.lastPlayedUrl = url;
	}

	public void release() {
		controlPoint = null;
		renderer = null;
		avTransport = null;
	}
}
