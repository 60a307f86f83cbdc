package org.b.a.d.d;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * Manufacturer details of a device.
 */
public class i {
    private final String manufacturer;

    public i(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getManufacturer() {
        return manufacturer;
    }
}
