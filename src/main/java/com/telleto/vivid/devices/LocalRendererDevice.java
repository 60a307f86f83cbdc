/*
 * jUPnP LocalDevice for a renderer the app creates itself, carrying a bitmap that
 * Utils.getDeviceIcon shows instead of the bundled renderer image. The superclass constructor
 * validates the identity, type, details and single service and throws ValidationException if they
 * fail; the icon may be null.
 */
package com.telleto.vivid.devices;

import android.graphics.Bitmap;

import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;

/**
 * A renderer that the app creates itself, with its icon and its one service.
 */
public class LocalRendererDevice extends LocalDevice {

    private final Bitmap icon;

    public LocalRendererDevice(DeviceIdentity identity, UDADeviceType type, DeviceDetails details, Bitmap icon, LocalService service) throws ValidationException {
        super(identity, type, details, service);
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
