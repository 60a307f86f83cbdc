package org.b.a.a;

/**
 * Stand-in for the UPnP library that the app links under shortened names (not served under these names).
 * The control point sends commands to the renderers (the TVs), which are devices and are not
 * rebuilt here: a plain stand-in that the renderer controller holds.
 */
public class ControlPoint {
}
