/*
 * Contract for one kind of device driven by the manager: it gives a name and default port, creates
 * a device from a name, IPv4 address and port, and follows the manager's stop, pause, resume and
 * refresh calls.
 */
package com.telleto.vivid.devices;

import java.net.Inet4Address;

/**
 * Finds or creates devices of one kind and reports them to its manager.
 */
public interface DeviceHandler {

    String getName();

    int getDefaultPort();

    void addDevice(String name, Inet4Address addr, int port);

    void setManager(DeviceManager manager);

    void stop();

    void pause();

    void resume();

    void refresh();
}
