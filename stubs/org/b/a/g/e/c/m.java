package org.b.a.g.e.c;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * A video item.
 */
public class m extends e {
}
