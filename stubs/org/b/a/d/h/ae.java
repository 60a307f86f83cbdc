package org.b.a.d.h;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A unique device name.
 */
public class ae {
    private final String identifier;

    public ae(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ae && ((ae) other).identifier.equals(identifier);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }
}
