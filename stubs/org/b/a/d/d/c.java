package org.b.a.d.d;

import org.b.a.d.h.ab;
import org.b.a.d.h.ad;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A device: its identity, type, details and services.
 */
public class c {
    private final e identity;
    private final ab type;
    private final d details;
    private final o[] services;

    public c(e identity, ab type, d details, o... services) {
        this.identity = identity;
        this.type = type;
        this.details = details;
        this.services = services;
    }

    public ab getType() {
        return type;
    }

    public d getDetails() {
        return details;
    }

    public String getDisplayString() {
        return details.getFriendlyName();
    }

    public o findService(ad serviceType) {
        for (o service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
