package org.b.a.d.h;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A device type, such as MediaRenderer version 1.
 */
public class ab {
    private final String type;
    private final int version;

    public ab(String type, int version) {
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ab && ((ab) other).type.equals(type) && ((ab) other).version == version;
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + version;
    }
}
