package org.b.a.d.d;

import org.b.a.d.h.ad;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A service of a local device.
 */
public class h extends o {
    public h(ad serviceType, String... actions) {
        super(serviceType, actions);
    }
}
