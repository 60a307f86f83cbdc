package com.telleto.vivid.devices.upnp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.b.a.a.ControlPoint;
import org.b.a.a.Registry;

/**
 * Holds the UPnP service; its binder is the UPnP service itself.
 */
public class UpnpDeviceService extends Service {

    private final IBinder binder = new UpnpBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    class UpnpBinder extends Binder implements org.b.a.a.c {

        private final Registry registry = new Registry();
        private final ControlPoint controlPoint = new ControlPoint();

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
