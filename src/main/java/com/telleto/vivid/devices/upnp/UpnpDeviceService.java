/*
 * Android bound service whose binder exposes one jUPnP stack: the service object, its
 * configuration, a registry and a control point sharing that registry. All are created once with
 * the binder, so every client bound to this service sees the same registry, and onDestroy shuts
 * that registry down before the service goes.
 */
package com.telleto.vivid.devices.upnp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.controlpoint.ControlPointImpl;
import org.jupnp.protocol.ProtocolFactoryImpl;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryImpl;

/**
 * Holds the UPnP service; its binder is the UPnP service itself. Its registry keeps the renderers
 * that the app creates. The network transport is not started: the renderers themselves are
 * devices, which are not rebuilt here.
 */
public class UpnpDeviceService extends Service {

    /**
     * Built with the service, so the UPnP objects exist before any client binds.
     */
    private final UpnpBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.registry.shutdown();
        super.onDestroy();
    }

    class UpnpBinder extends Binder implements AndroidUpnpService {

        /**
         * Field order matters: each initialiser below uses the fields above it.
         */
        private final UpnpService upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration());
        private final Registry registry = new RegistryImpl(upnpService);
        /**
         * The control point is given this binder's registry, so it works on the same devices the
         * registry holds.
         */
        private final ControlPoint controlPoint = new ControlPointImpl(upnpService.getConfiguration(), new ProtocolFactoryImpl(upnpService), registry);

        @Override
        public UpnpService get() {
            return upnpService;
        }

        @Override
        public UpnpServiceConfiguration getConfiguration() {
            return upnpService.getConfiguration();
        }

        @Override
        public Registry getRegistry() {
            return registry;
        }

        @Override
        public ControlPoint getControlPoint() {
            return controlPoint;
        }
    }
}
