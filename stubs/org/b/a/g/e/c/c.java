package org.b.a.g.e.c;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * An audio item.
 */
public class c extends e {
}
