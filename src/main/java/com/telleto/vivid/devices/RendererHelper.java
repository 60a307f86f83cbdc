package com.telleto.vivid.devices;

import com.telleto.vivid.R;

import java.net.Inet4Address;
import java.net.URL;

import org.b.a.d.h.ad;

/**
 * Handler for renderers that the user adds by address.
 */
public class RendererHelper extends RendererDeviceBase {

    public RendererHelper() {
        super("Renderer");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getDefaultPort() {
        return 49152;
    }

    @Override
    public void addDevice(String name, Inet4Address addr, int port) {
        URL url = buildUrl(addr, port);
        org.b.a.d.d.h avTransport = new org.b.a.d.d.h(new ad("AVTransport"), "SetAVTransportURI", "Play", "Pause", "Stop");
        org.b.a.d.d.g device = createDeviceFromResource(url, name, R.drawable.renderer, null,
                new org.b.a.d.d.i(getName()), new org.b.a.d.d.j(name), avTransport);
        if (device != null) {
            getManager().onDeviceAdded(this, device);
        }
    }
}
