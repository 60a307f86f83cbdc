package com.telleto.vivid.devices;

import android.graphics.Bitmap;

/**
 * A renderer that the app creates itself, with its icon and its one service.
 */
public class LocalRendererDevice extends org.b.a.d.d.g {

    private final Bitmap icon;

    public LocalRendererDevice(org.b.a.d.d.e identity, org.b.a.d.h.ab type, org.b.a.d.d.d details, Bitmap icon, org.b.a.d.d.h service) {
        super(identity, type, details, service);
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }
}
