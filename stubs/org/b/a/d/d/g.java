package org.b.a.d.d;

import org.b.a.d.h.ab;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A local device, created by the app itself.
 */
public class g extends c {
    public g(e identity, ab type, d details, h... services) {
        super(identity, type, details, services);
    }
}
