/*
 * Keeps what is needed to drive a renderer: the control point, the chosen device paired with its
 * AVTransport service, and the URL last played. setRenderer only accepts a device together with
 * its service, and release drops the control point, device and service at once while lastPlayedUrl
 * stays as it was.
 */
package com.telleto.vivid;

import android.app.Activity;
import android.content.Context;

import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.Service;

/**
 * Drives the active renderer through its AVTransport service.
 */
public class RendererController {

	private ControlPoint controlPoint;
	private Device renderer;
	private Service avTransport;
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
	public boolean setRenderer(Device device, Service avTransport) {
		// A null device is accepted with any service, and whatever service was passed is stored
		// with it.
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
