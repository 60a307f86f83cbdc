/*
 * Offers one direct share target per known media renderer, each opening MainActivity with the
 * device's URL string under the "Device" extra. It reads the device list from the
 * DeviceManagerImpl singleton without creating it, so it returns an empty list until the manager
 * exists.
 */
package com.telleto.vivid.devices;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.chooser.ChooserTarget;

import com.telleto.vivid.activities.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.meta.Device;

public class DeviceChooserTargetService extends android.service.chooser.ChooserTargetService {

    @Override
    public List<ChooserTarget> onGetChooserTargets(ComponentName targetActivityName, IntentFilter matchedFilter) {
        ComponentName activityName = new ComponentName(getPackageName(), MainActivity.class.getCanonicalName());
        // Before the device manager singleton is created there are no devices to offer.
        DeviceManagerImpl manager = DeviceManagerImpl.getInstanceOrNull();
        List<Device> devices = manager != null ? manager.getDevices() : new ArrayList<Device>();
        List<ChooserTarget> targets = new ArrayList();

        for (int i = 0; i < devices.size(); i++) {
            Device device = devices.get(i);
            // Only devices whose UPnP type is "MediaRenderer" become targets, and every target
            // gets the same score of 1.0, so the list keeps the manager's device order.
            if ( device.getType().getType().equals("MediaRenderer")) {
                Bundle bundle = new Bundle();
                bundle.putString("Device", com.telleto.vivid.Utils.getDeviceUrl(device).toString());
                Bitmap bitmap = com.telleto.vivid.Utils.getDeviceIcon(DeviceChooserTargetService.super.getBaseContext(), device);
                targets.add(new ChooserTarget(com.telleto.vivid.Utils.getDeviceName(device), Icon.createWithBitmap(bitmap), 1.0F, activityName, bundle));
            }
        }
        return targets;
    }

}
