package org.b.a.d.h;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The DLNA capabilities of a device.
 */
public class h {
    private final String[] caps;

    public h(String[] caps) {
        this.caps = caps;
    }
}
