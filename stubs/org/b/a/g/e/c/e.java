package org.b.a.g.e.c;

import java.util.ArrayList;
import java.util.List;

import org.b.a.g.e.f;
import org.b.a.g.e.s;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * An item, with its resources.
 */
public abstract class e extends f {
    private final List<s> resources = new ArrayList<s>();

    public s getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }

    public e addResource(s resource) {
        resources.add(resource);
        return this;
    }
}
