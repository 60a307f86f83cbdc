package org.b.a.g.e.a;

import java.util.ArrayList;
import java.util.List;

import org.b.a.g.e.c.e;
import org.b.a.g.e.f;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A container of containers and items.
 */
public class b_2 extends f {
    private final List<org.b.a.g.e.a.b_2> containers = new ArrayList<org.b.a.g.e.a.b_2>();
    private final List<e> items = new ArrayList<e>();

    public b_2() {
    }

    public b_2(String id, String title, String clazz) {
        super(id, title, clazz);
    }

    public List<org.b.a.g.e.a.b_2> getContainers() {
        return containers;
    }

    public org.b.a.g.e.a.b_2 addContainer(org.b.a.g.e.a.b_2 container) {
        containers.add(container);
        return this;
    }

    public List<e> getItems() {
        return items;
    }

    public org.b.a.g.e.a.b_2 addItem(e item) {
        items.add(item);
        return this;
    }
}
