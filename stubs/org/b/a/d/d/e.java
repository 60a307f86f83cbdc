package org.b.a.d.d;

import org.b.a.d.h.ae;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The identity of a device.
 */
public class e {
    private final ae udn;

    public e(ae udn) {
        this.udn = udn;
    }
}
