package org.b.a.d.d;

import java.net.URI;
import java.net.URL;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * Device details.
 */
public class d {
    private final URL baseURL;
    private final String friendlyName;
    private final i manufacturerDetails;
    private final j modelDetails;

    public d(URL baseURL, String friendlyName, i manufacturerDetails, j modelDetails, String serialNumber, String upc,
             URI presentationURI, org.b.a.d.h.i[] dlnaDocs, org.b.a.d.h.h dlnaCaps) {
        this.baseURL = baseURL;
        this.friendlyName = friendlyName;
        this.manufacturerDetails = manufacturerDetails;
        this.modelDetails = modelDetails;
    }

    public URL getBaseURL() {
        return baseURL;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public i getManufacturerDetails() {
        return manufacturerDetails;
    }

    public j getModelDetails() {
        return modelDetails;
    }
}
