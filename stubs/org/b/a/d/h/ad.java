package org.b.a.d.h;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A service type, such as AVTransport.
 */
public class ad {
    private final String type;

    public ad(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ad && ((ad) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
