package org.c.b;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A MIME type, "type/subtype".
 */
public class c {
    private final String type;
    private final String subtype;

    public c(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public static c a(String mimeType) {
        int slash = mimeType.indexOf('/');
        if (slash < 0) {
            throw new IllegalArgumentException("Not a MIME type: " + mimeType);
        }
        return new c(mimeType.substring(0, slash), mimeType.substring(slash + 1));
    }

    public String b() {
        return subtype;
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c && other.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
