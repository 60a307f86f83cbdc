package org.b.a.a;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The UPnP service: its registry and its control point.
 */
public interface c {
    Registry getRegistry();

    ControlPoint getControlPoint();
}
