package org.b.a.g.e;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A resource of an item: its URL, protocol info, size, duration and resolution.
 */
public class s {
    private final ProtocolInfo protocolInfo;
    private final Long size;
    private final String duration;
    private final String resolution;
    private final String value;

    public s(ProtocolInfo protocolInfo, Long size, String duration, String resolution, String value) {
        this.protocolInfo = protocolInfo;
        this.size = size;
        this.duration = duration;
        this.resolution = resolution;
        this.value = value;
    }

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public String getDuration() {
        return duration;
    }

    public String getValue() {
        return value;
    }
}
