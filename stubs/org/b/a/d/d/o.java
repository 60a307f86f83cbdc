package org.b.a.d.d;

import org.b.a.d.h.ad;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A service of a device, known by its type, with the names of its actions.
 */
public class o {
    private final ad serviceType;
    private final String[] actions;

    public o(ad serviceType, String... actions) {
        this.serviceType = serviceType;
        this.actions = actions;
    }

    public ad getServiceType() {
        return serviceType;
    }

    public boolean hasActions() {
        return actions.length > 0;
    }
}
