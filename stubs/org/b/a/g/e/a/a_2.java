package org.b.a.g.e.a;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A storage folder; CLASS is its DIDL class.
 */
public class a_2 extends b_2 {
    public static final String CLASS = "object.container.storageFolder";
}
