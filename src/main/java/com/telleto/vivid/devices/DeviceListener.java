/*
 * Callback for devices entering or leaving the manager's device list.
 */
package com.telleto.vivid.devices;

import org.jupnp.model.meta.Device;

public interface DeviceListener {

    void onDeviceAdded(Device device);

    void onDeviceRemoved(Device device);
}
