package com.telleto.vivid.devices;

import android.content.Context;

import java.util.List;

import org.b.a.d.d.c;

/**
 * What handlers and media sources need of the device manager.
 */
public interface DeviceManager {

    Context getContext();

    c getDeviceByHost(String host);

    void registerHandler(DeviceHandler handler);

    void onDeviceAdded(DeviceHandler handler, c device);

    void onDeviceRemoved(DeviceHandler handler, c device);

    void addDeviceListener(DeviceListener listener);

    org.b.a.a.c getUpnpService();

    List<c> getDevices();
}
