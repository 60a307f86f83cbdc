package org.b.a.d;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * Discovery options of a local device.
 */
public class c_2 {
    private final boolean advertised;

    public c_2(boolean advertised) {
        this.advertised = advertised;
    }
}
