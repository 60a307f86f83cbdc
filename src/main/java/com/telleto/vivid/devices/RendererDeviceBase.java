/*
 * Base for handlers that show devices as local UPnP MediaRenderer devices. A subclass builds a
 * LocalDevice from a drawable resource or a bitmap. It is added to the registry of the manager's
 * UPnP service and kept under its descriptor URL, or under its friendly name when there is no URL.
 * setManager must come first, because creation reads the context and service from the manager. The
 * lifecycle hooks are empty, for subclasses to override.
 */
package com.telleto.vivid.devices;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telleto.AppLog;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jupnp.model.DiscoveryOptions;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.DLNACaps;
import org.jupnp.model.types.DLNADoc;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;

public abstract class RendererDeviceBase implements DeviceHandler {
    private static final String TAG = RendererHelper.class.getSimpleName();
    private static final Logger LOG = Logger.getLogger(TAG);
    private DeviceManager manager;
    String name;

    /**
     * Filled by putDevice and read by getDeviceByKey. An entry with the same key replaces the
     * earlier one.
     */
    private HashMap <String, Device> devicesByUrl = new HashMap();

    public RendererDeviceBase(String name) {
        LOG.setLevel(Level.SEVERE);
        this.name = name;
    }

    protected URL buildUrl(InetAddress addr, int port) {
        URL url = null;
        if (addr != null) {
            try {
                url = new URL("http", addr.getHostAddress(), port, "/");
            } catch(MalformedURLException ex) {
                ex.printStackTrace();
            }
        }
        return url;
    }

    protected Device getDeviceByKey(String key) {
        return this.devicesByUrl.get(key);
    }

    protected LocalDevice createDeviceFromResource(URL descriptorURL, String friendly, int resourceId, String udn, ManufacturerDetails manufacturer, ModelDetails model, LocalService service) {
        LocalDevice device = null;

        try {
            Resources res = this.manager.getContext().getResources();
            // The drawable must be a BitmapDrawable. Otherwise the cast throws, the error is
            // logged, and null is returned.
            Drawable ico = res.getDrawable(resourceId);
            device = this.createDeviceFromBitmap(descriptorURL, friendly, ((BitmapDrawable)ico).getBitmap(), udn, manufacturer, model, service);
        } catch (Exception ex) {
            this.logError(ex);
        }

        return device;
    }

    protected LocalDevice createDeviceFromBitmap(URL descriptorURL, String friendly, Bitmap ico, String udn, ManufacturerDetails manufacturer, ModelDetails model, LocalService service) {
        LocalDevice device = null;

        try {
            UDADeviceType deviceType = new UDADeviceType("MediaRenderer", 1);
            // Describes a DLNA DMR 1.5 renderer with empty DLNA capabilities.
            DeviceDetails details = new DeviceDetails(descriptorURL, friendly, manufacturer, model, null, null, null, new DLNADoc[]{new DLNADoc("DMR", DLNADoc.Version.V1_5)}, new DLNACaps(new String[0]));
            // A null udn gets a random UUID, so each such call makes a new device identity.
            UDN udnObj = new UDN(udn == null ? UUID.randomUUID().toString() : udn);
            DeviceIdentity identity = new DeviceIdentity(udnObj);
            device = new LocalRendererDevice(identity, deviceType, details, ico, service);
            // Registered with advertising off. Any failure here returns null, and the device is
            // not stored.
            this.manager.getUpnpService().getRegistry().addDevice(device, new DiscoveryOptions(false));
            this.putDevice(descriptorURL != null ? descriptorURL.toString() : friendly, device);
        } catch (Exception ex) {
            this.logError(ex);
            device = null;
        }

        return device;
    }

    @Override
    public void stop() {
    }

    @Override
    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }

    protected void logError(Exception ex) {
        AppLog.logError(name, ex);
    }

    protected void putDevice(String key, Device device) {
        this.devicesByUrl.put(key, device);
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    @Override
    public void refresh() {
    }

    protected DeviceManager getManager() {
        return manager;
    }
}
