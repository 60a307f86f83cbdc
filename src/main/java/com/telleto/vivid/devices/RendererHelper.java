/*
 * Handler that turns a user-entered name, IPv4 address and port into a local renderer device with
 * an AVTransport service and reports it to the manager. It relies on its base class for the name,
 * the URL builder, device creation from a drawable, error logging and the manager reference.
 * addDevice ends with only a log entry if the service or device can't be built.
 */
package com.telleto.vivid.devices;

import com.telleto.vivid.R;

import java.net.Inet4Address;
import java.net.URL;

import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.Action;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UDAServiceType;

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
        // Shown pre-filled in the add-device form.
        return 49152;
    }

    @Override
    public void addDevice(String name, Inet4Address addr, int port) {
        URL url = buildUrl(addr, port);
        LocalService avTransport;
        try {
            // The service declares only the four action names, with no arguments; a
            // ValidationException here is logged and no device is added.
            avTransport = new LocalService(new UDAServiceType("AVTransport"), new UDAServiceId("AVTransport"), new Action[]{
                    new Action("SetAVTransportURI", null), new Action("Play", null), new Action("Pause", null), new Action("Stop", null)}, null);
        } catch (ValidationException ex) {
            logError(ex);
            return;
        }
        // Null means creation failed, so the manager is only told of devices that were built.
        LocalDevice device = createDeviceFromResource(url, name, R.drawable.renderer, null,
                new ManufacturerDetails(getName()), new ModelDetails(name), avTransport);
        if (device != null) {
            getManager().onDeviceAdded(this, device);
        }
    }
}
