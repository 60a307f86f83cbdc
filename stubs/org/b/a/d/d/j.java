package org.b.a.d.d;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * Model details of a device.
 */
public class j {
    private final String modelName;

    public j(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
