/*
 * Lets media sources reach the device manager through whatever hosts them, such as
 * MediaServerServiceImpl.
 */
package com.telleto.vivid.media;

import com.telleto.vivid.devices.DeviceManager;

/**
 * The host of the media sources.
 */
public interface VividHost {

	DeviceManager getManager();
}
