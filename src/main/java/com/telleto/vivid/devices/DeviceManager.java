/*
 * Contract the device manager offers handlers and media sources: device lookup by host or as a
 * list, handler registration, add and remove reports from handlers, listener registration, and
 * access to the Android UPnP service and the context.
 */
package com.telleto.vivid.devices;

import android.content.Context;

import java.util.List;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;

/**
 * What handlers and media sources need of the device manager.
 */
public interface DeviceManager {

    Context getContext();

    Device getDeviceByHost(String host);

    void registerHandler(DeviceHandler handler);

    void onDeviceAdded(DeviceHandler handler, Device device);

    void onDeviceRemoved(DeviceHandler handler, Device device);

    void addDeviceListener(DeviceListener listener);

    AndroidUpnpService getUpnpService();

    List<Device> getDevices();
}
