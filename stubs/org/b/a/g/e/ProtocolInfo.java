package org.b.a.g.e;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The protocol info of a resource: its content format.
 */
public class ProtocolInfo {
    private final org.c.b.c contentFormat;

    public ProtocolInfo(org.c.b.c contentFormat) {
        this.contentFormat = contentFormat;
    }

    public org.c.b.c getContentFormatMimeType() {
        return contentFormat;
    }
}
