package org.b.a.d.h;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A DLNA document entry of a device, such as DMR 1.5.
 */
public class i {
    private final String devClass;
    private final a_2 version;

    public i(String devClass, a_2 version) {
        this.devClass = devClass;
        this.version = version;
    }

    public enum a_2 {
        V1_5
    }
}
