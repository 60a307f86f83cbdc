package org.b.a.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The registry keeps the local devices added to it.
 */
public class Registry {
    private final List<org.b.a.d.d.g> devices = new ArrayList<org.b.a.d.d.g>();

    public synchronized void addDevice(org.b.a.d.d.g device, org.b.a.d.c_2 options) {
        devices.add(device);
    }
}
