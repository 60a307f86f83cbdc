package com.telleto.vivid.devices;

import org.b.a.d.d.c;

public interface DeviceListener {

    void onDeviceAdded(c device);

    void onDeviceRemoved(c device);
}
