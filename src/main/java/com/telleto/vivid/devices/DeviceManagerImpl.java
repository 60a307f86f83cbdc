/*
 * Keeps the app-wide list of discovered UPnP devices and decides which renderer is active.
 * Handlers report devices through onDeviceAdded and onDeviceRemoved. Each device goes into the
 * list and the host map, is pushed on the UI thread into an ArrayAdapter registered for its type,
 * and may be picked as the active renderer. The expected sequence is: initialize attaches an
 * activity and context and registers a Wi-Fi receiver; startSearch binds UpnpDeviceService;
 * onServiceConnected stores the service; and startServices hands the manager to each handler and
 * restores saved devices. Wi-Fi events drive stop and restart, and renderer switches go through
 * RendererController and are announced to listeners on the UI thread.
 */
package com.telleto.vivid.devices;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.IBinder;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.telleto.AppLog;
import com.telleto.vivid.LicenseListener;
import com.telleto.vivid.R;
import com.telleto.vivid.RendererController;
import com.telleto.vivid.Utils;
import com.telleto.vivid.VividApp;
import com.telleto.vivid.devices.upnp.UpnpDeviceService;
import com.telleto.vivid.mediaserver.MediaServerServiceImpl;
import com.telleto.vivid.views.ImageLoader;

import java.net.Inet4Address;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;

public class DeviceManagerImpl extends      android.app.IntentService
                               implements   android.content.ServiceConnection, DeviceManager  {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile DeviceManagerImpl instance;
    public static int TYPE_RENDERER = 1;
    public static int TYPE_OTHER = 2;
    public static int TYPE_UNKNOWN = 3;
    private static final Logger LOG = Logger.getLogger(DeviceManager.class.getName());
    /**
     * When true, startSearch starts the app's license listener. Nothing in the shown code changes
     * it.
     */
    private static boolean searchEnabled = true;

    private Activity activity;
    private Context context;
    AndroidUpnpService upnpService;
    /**
     * Saved renderer URL for the current network, loaded in startSearch. A renderer whose URL
     * matches it, ignoring case, is activated as it appears.
     */
    String targetUrl;
    /**
     * Set by startSearch and cleared once the UPnP service is delivered. restart does nothing
     * while it is set.
     */
    private boolean searching;
    private Device activeRenderer;
    /**
     * Static, so it outlives a destroyed instance. onDeviceAdded sets it to the latest LocalDevice
     * that is not of type MediaRenderer.
     */
    private static Device lastRenderer;
    private com.telleto.vivid.RendererController rendererController;
    private String preferredRenderer;
    /**
     * Entries have the form "handlerName:address:port". The whole set is stored under the current
     * network name.
     */
    HashSet <String> savedDevices = new HashSet<String>();
    List<DeviceHandler> handlers = new ArrayList();
    /**
     * A copy-on-write list, so the loop in refreshAdapters and callers of getDevices can iterate
     * while handlers add or remove devices.
     */
    List<Device> devices = new CopyOnWriteArrayList();
    /**
     * Keyed only by the host of the device URL, so a later device on the same host replaces the
     * earlier entry.
     */
    HashMap<String, Device> devicesByHost = new HashMap();
    private NetworkReceiver wifiReceiver = new NetworkReceiver();
    /**
     * Keyed by UPnP device type string. Devices of a type with no adapter are kept in the list but
     * are never shown or auto-activated.
     */
    private HashMap<String, ArrayAdapter> adapters = new HashMap<String, ArrayAdapter>();
    private List<ActiveRendererListener> rendererListeners = new ArrayList();
    private boolean started = false;
    /**
     * Becomes true after a target-URL match is activated. From then on, preferred-name matching no
     * longer switches renderers.
     */
    private boolean autoSelected = false;
    private List<DeviceListener> deviceListeners = new ArrayList();

    public DeviceManagerImpl() {
        super("DeviceManagerImpl");
        // The logger is static and shared, so this raises its level for every user, and the info
        // and warning calls in this class are dropped.
        LOG.setLevel(Level.SEVERE);
    }

    /**
     * Must run before anything that uses the activity, context or rendererController. It creates
     * the singleton on first use and then attaches it.
     */
    public static DeviceManagerImpl initialize(Activity activity, Context context) {
        DeviceManagerImpl.getInstance();
        instance.attach(activity, context);
        return instance;
    }

    public static DeviceManagerImpl getInstance() {
        if (instance == null) {
            synchronized(DeviceManagerImpl.class) {
                if (instance == null) {
                    instance = new DeviceManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Never creates the instance. Callers such as the chooser target service use it to tell that
     * no search has been set up yet.
     */
    public static DeviceManagerImpl getInstanceOrNull() {
        return instance;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Device getDeviceByHost(String host) {
        return devicesByHost.get(host);
    }

    /**
     * A new RendererController is built for the given activity. The receiver is unregistered in
     * destroy.
     */
    public void attach(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.rendererController = new com.telleto.vivid.RendererController(activity, context);
        IntentFilter mWifiStateFilter = new IntentFilter();
        mWifiStateFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiStateFilter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        context.registerReceiver(this.wifiReceiver, mWifiStateFilter);
    }

    public void addRendererListener(final ActiveRendererListener listener) {
        this.rendererListeners.add(listener);
        // A listener added while a renderer is already active is told at once on the UI thread, so
        // it does not wait for the next switch.
        if (this.getActiveRenderer() != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onActiveRendererChanged(getActiveRenderer());
                }
            });
        }
    }

    @Override
    public void registerHandler(DeviceHandler handler) {
        handlers.add(handler);
    }

    public void addDevice(DeviceHandler handler, String name, Inet4Address addr, int port, boolean save) {
        try {
            if (name == null || name.length() == 0) {
                name = handler.getName() + " Device";
            }
            handler.addDevice(name, addr, port);
            if (save) {
                String key = handler.getName() + ":" + addr.getHostAddress() + ":" + port;
                this.savedDevices.add(key);
                getVividApp().putPreferenceSet(Utils.getNetworkName(this.context), this.savedDevices);
                getVividApp().putPreference(key, name);
            }
        } catch (Exception ex) {
            AppLog.logError("DeviceManager", ex);
        }

    }

    @Override
    public void onDeviceAdded(DeviceHandler handler, Device device) {
        try {
            int deviceType;
            if (device.getType().getType().equals("MediaRenderer")) {
                deviceType = TYPE_RENDERER;
            } else {
                deviceType = TYPE_OTHER;
            }

            AppLog.logEvent("DeviceManager", "deviceAdded", device.getDisplayString(), deviceType);
            if (deviceType == TYPE_OTHER) {
                if (device instanceof LocalDevice) {
                    DeviceManagerImpl.lastRenderer = device;
                }

                DeviceDetails details = device.getDetails();
                if (details != null && details.getManufacturerDetails() != null && details.getManufacturerDetails().getManufacturer() != null) {
                    String manufacturer = this.getContext().getString(R.string.manufacturer_name);
                    if (manufacturer.equalsIgnoreCase(details.getManufacturerDetails().getManufacturer())) {
                        return;
                    }
                }
            }

            this.devices.add(device);
            URL url = Utils.getDeviceUrl(device);
            if (url != null) {
                this.devicesByHost.put(url.getHost().toString(), device);
            }

            this.updateAdapters(device);
            Iterator iterator = this.deviceListeners.iterator();

            while(iterator.hasNext()) {
                DeviceListener listener = (DeviceListener)iterator.next();
                listener.onDeviceAdded(device);
            }
            return;
        } catch(Exception ex) {
            AppLog.logError("Device", ex);
            return;
        }
    }

    @Override
    public void addDeviceListener(DeviceListener listener) {
        this.deviceListeners.add(listener);
    }

    /**
     * Passing null unregisters the type. Either way every known device is replayed into the
     * adapters, which can also auto-activate a renderer.
     */
    public void setAdapter(String type, ArrayAdapter adapter) {
        if (adapter == null) {
            this.adapters.remove(type);
        } else {
            this.adapters.put(type, adapter);
        }

        this.refreshAdapters();
    }

    /**
     * Clearing searching here lets restart rebind later, once the service is lost.
     */
    void setUpnpService(AndroidUpnpService service) {
        LOG.info("UpnpService set to " + service);
        this.upnpService = service;
        if (this.searching) {
            ImageLoader.getInstance().refresh();
        }

        this.searching = false;
    }

    /**
     * Mode 0 saves the renderer URL as this network's choice. Mode 1 clears the saved choice and,
     * for a non-null renderer, returns before listeners or the toast run. Mode 2, used by
     * activateRenderer, leaves preferences alone. Listeners are notified only when the controller
     * reports that the switch worked.
     */
    public void setActiveRenderer(Device renderer, int mode) {
        LOG.info("Setting active renderer to: " + renderer);
        this.activeRenderer = renderer;
        boolean switched;
        if (this.activeRenderer != null) {
            AppLog.logEvent("DeviceManager", "activeRenderer", renderer.getDisplayString());
            Service avTransportService = this.activeRenderer.findService(new UDAServiceType("AVTransport"));
            // The control point is read from the current service on every switch, because restart
            // can bind a new service. A non-null renderer therefore needs a bound service.
            this.rendererController.setControlPoint(this.getUpnpService().getControlPoint());
            switched = this.rendererController.setRenderer(this.activeRenderer, avTransportService);
            if (mode == 1) {
                this.clearSavedRenderer();
                return;
            }
        } else {
            switched = this.rendererController.setRenderer(null, null);
        }

        if (!switched) {
            LOG.warning("setting active renderer failed");
        } else {
            this.notifyActiveRendererListeners();
            if (this.activeRenderer != null) {
                this.showToast(this.getContext().getString(R.string.message_active_device) + Utils.getDeviceName(this.activeRenderer));
                if (mode == 0) {
                    URL  url = Utils.getDeviceUrl(this.activeRenderer);
                    // The same key, network name plus "Device", is read in startSearch and removed
                    // by clearSavedRenderer.
                    String key = Utils.getNetworkName(this.context) + "Device";

                    if (url != null) {
                        this.getVividApp().putPreference(key, url.toString());
                    }
                }

            }
        }
    }

	/**
	 * Compares the whole URL string, ignoring case. It returns false when either URL is missing or
	 * when lookup throws.
	 */
	public boolean matchesTargetUrl(Device device) {
        try {
            URL  url = Utils.getDeviceUrl(device);

            if (url != null && this.targetUrl != null) {
                if (url.toString().equalsIgnoreCase(this.targetUrl)) {
                    return true;
                }
            }
        } catch(Exception ex) {
            AppLog.logError("Device", ex);
        }
        return false;
	}

	/**
	 * Case-sensitive substring test, first on the display string and then on the model name. A
	 * null device never matches.
	 */
	boolean matchesName(Device device, String name) {
        boolean matches = false;
        if (device != null) {
            if (device.getDisplayString().contains(name)) {
                matches = true;
            } else if (device.getDetails() != null &&
                       device.getDetails().getModelDetails() != null &&
                       device.getDetails().getModelDetails().getModelName() != null) {
                matches = device.getDetails().getModelDetails().getModelName().contains(name);
            }
        }

        return matches;
	}

    /**
     * Returns the first registered handler whose name equals type, ignoring case, or null if there
     * is none.
     */
    DeviceHandler findHandler(String type) {
        Iterator<DeviceHandler> iterator = this.handlers.iterator();

        DeviceHandler handler;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            handler = iterator.next();
        } while (!handler.getName().equalsIgnoreCase(type));

        return handler;
    }

    @Override
    public AndroidUpnpService getUpnpService() {
        return this.upnpService;
    }

    @Override
    public void onDeviceRemoved(DeviceHandler handler, Device d) {
        LOG.info("deviceRemoved: " + d.getDisplayString());
        URL url = Utils.getDeviceUrl(d);
        if (url != null) {
            this.devicesByHost.remove(url.getHost().toString());
        }
        this.devices.remove(d);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayAdapter adapter = getAdapter(d.getType().getType());
                if (adapter != null) {
                    adapter.remove(d);
                }

                // When the active renderer disappears, the first remaining adapter entry with an
                // AVTransport service takes over. If there is none, null is activated and the
                // controller is cleared.
                if (d == getActiveRenderer()) {
                    Device first = null;
                    if (adapter != null) {
                        for(int i = 0; i < adapter.getCount(); ++i) {
                            first = (Device)adapter.getItem(i);
                            if (first.findService(new UDAServiceType("AVTransport")) != null) {
                                break;
                            }

                            // Reset on every miss, so a last entry without AVTransport is not
                            // chosen by accident.
                            first = null;
                        }
                    }

                    activateRenderer(first);
                }

            }
        };
        if (this.activity != null) {
            this.activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }

        Iterator iterator = this.deviceListeners.iterator();

        while(iterator.hasNext()) {
            DeviceListener listener = (DeviceListener)iterator.next();
            listener.onDeviceRemoved(d);
        }

    }

    /**
     * Runs on the UI thread and does nothing unless an adapter is registered for the device's
     * type.
     */
    void updateAdapters(final Device d) {
        LOG.info("deviceAdded: " + d.getDisplayString());
        final String type = d.getType().getType();
        final boolean isRenderer = d.getType().getType().equals("MediaRenderer");
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayAdapter adapter = getAdapter(type);
                if (adapter != null) {
                    // A renderer qualifies only if its AVTransport service has actions. It is
                    // activated if no renderer is active, if it matches the preferred name while
                    // no auto-selection has happened, or if it matches the saved target URL, which
                    // then sets autoSelected.
                    if (isRenderer) {
                        Service avt = d.findService(new UDAServiceType("AVTransport"));
                        if (avt != null && avt.hasActions()) {
                            if (activeRenderer == null) {
                                activateRenderer(d);
                            } else if (!autoSelected && preferredRenderer != null && matchesName(d, preferredRenderer)) {
                                activateRenderer(d);
                            } else if (matchesTargetUrl(d)) {
                                activateRenderer(d);
                                autoSelected = true;
                            }
                        }
                    }

                    // A device already in the adapter is removed and reinserted at the same index,
                    // so its row refreshes in place. A new device is appended.
                    int position = adapter.getPosition(d);
                    if (position >= 0) {
                        adapter.remove(d);
                        adapter.insert(d, position);
                    } else {
                        adapter.add(d);
                    }
                }

            }
        };
        if (this.activity != null) {
            this.activity.runOnUiThread(runnable);
        } else {
            runnable.run();
        }
    }

    @Override
    public List<Device> getDevices() {
        return this.devices;
    }

    public void logDevice(String msg) {
        AppLog.logEvent("DeviceManager", "deviceAdded", msg, TYPE_UNKNOWN);
    }

    /**
     * Mode 2 switches the renderer without touching the saved choice.
     */
    public void activateRenderer(Device renderer) {
        this.setActiveRenderer(renderer, 2);
    }

    public void setPreferredRenderer(String name) {
        this.preferredRenderer = name;
    }

    public void setTargetUrl(String url) {
        this.targetUrl = url;
    }

    public ArrayAdapter getAdapter(String type) {
        return this.adapters.get(type);
    }

    public List<DeviceHandler> getHandlers() {
        return this.handlers;
    }

    public com.telleto.vivid.VividApp getVividApp() {
        return (com.telleto.vivid.VividApp)this.context.getApplicationContext();
    }

    public void showToast(String message) {
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean canSearch() {
        // With no license listener installed, searching is always allowed.
        return getVividApp().getLicenseListener() != null ? this.getVividApp().getLicenseListener().isLicensed() : true;
    }

    public Device getLastRenderer() {
        return lastRenderer;
    }

    void restoreSavedDevices() {
        try {
            this.savedDevices = (HashSet)this.getVividApp().getPreferenceSet(Utils.getNetworkName(this.context));
            Iterator iterator = this.savedDevices.iterator();

            while(iterator.hasNext()) {
                String entry = (String)iterator.next();
                String[] splits = entry.split(":");
                if (splits.length >= 3) {
                    DeviceHandler handler = this.findHandler(splits[0]);
                    if (handler != null) {
                        Inet4Address addr = null;

                        try {
                            String addrString = splits[1];
                            if (addrString.startsWith("/")) {
                                addrString = addrString.substring(1);
                            }
                            addr = (Inet4Address)Inet4Address.getByName(addrString);
                        } catch (UnknownHostException ex) {
                            ex.printStackTrace();
                        }

                        if (addr != null) {
                            int port = handler.getDefaultPort();

                            try {
                                port = Integer.parseInt(splits[2]);
                            } catch(Exception ex) {
                                // keep the handler's default port
                            }

                            String name = this.getVividApp().getPreference(entry);
                            if (name == null) {
                                name = handler.getName() + " Device";
                            }

                            this.addDevice(handler, name, addr, port, false);
                        }
                    }
                }
            }
        } catch(Exception ex) {
            AppLog.logError("Device", ex);
        }
    }

    public void clearSavedRenderer() {
        this.getVividApp().removePreference(Utils.getNetworkName(this.context) + "Device");
    }

    /**
     * Each device is queued separately for the UI thread.
     */
    public void refreshAdapters() {
        Iterator iterator = this.devices.iterator();

        while(iterator.hasNext()) {
            final Device device = (Device)iterator.next();
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateAdapters(device);
                    }
                });
            } else {
                this.updateAdapters(device);
            }
        }
    }

    void startServices() {
        (new AsyncTask<Context, Void, Void>() {
            @Override
            protected Void doInBackground(Context... params) {
                try {
                    Iterator iterator = handlers.iterator();

                    while(iterator.hasNext()) {
                        DeviceHandler handler = (DeviceHandler)iterator.next();
                        handler.setManager(DeviceManagerImpl.this);
                    }
                    started = true;
                    if (!ImageLoader.isRunning()) {
                        LOG.info("Starting MediaServer Service");
                        params[0].startService(new Intent(params[0], MediaServerServiceImpl.class));
                    }
                    restoreSavedDevices();
                } catch(Exception ex) {
                    AppLog.logError("DeviceManager", ex);
                    ex.printStackTrace();
                }

                return null;
            }
        }).execute(new Context[] { this.context });
    }

    /**
     * Without a network it only refreshes the image loader. The service is bound, and the saved
     * target URL loaded, only when a network name is known. The bind result arrives in
     * onServiceConnected, because this object is the connection.
     */
    public void startSearch() {
        if (!Utils.isNetworkConnected(this.context)) {
            ImageLoader.getInstance().refresh();
            LOG.warning("No network");
        } else {
            LOG.info("Starting");
            this.searching = true;
            if (searchEnabled && this.getVividApp().getLicenseListener() != null) {
                this.getVividApp().getLicenseListener().start(activity);
            }
            String ssid = Utils.getNetworkName(this.context);
            if (ssid != null) {
                String message = String.format(this.context.getString(R.string.toast_searching_lan), new Object[]{ssid});
                Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
                /* Start the service */
                this.getContext().bindService(new Intent(this.getContext(), UpnpDeviceService.class), this, BIND_AUTO_CREATE);

                this.targetUrl = getVividApp().getPreference(Utils.getNetworkName(this.context) + "Device");
            }

        }
    }

    /**
     * Only while the service is bound. It empties the device list and asks each handler to report
     * its devices again.
     */
    public void refreshDevices() {
        LOG.info("Refreshing");
        if (this.upnpService != null) {
            this.devices.clear();
            Iterator iterator = this.handlers.iterator();

            while(iterator.hasNext()) {
                DeviceHandler handler = (DeviceHandler)iterator.next();
                handler.refresh();
            }
        }

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            DeviceManagerImpl.getInstance();
        } catch (Exception ex) {

        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LOG.info("upnpService connected");
        this.setUpnpService((AndroidUpnpService)service);
        this.startServices();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        LOG.info("upnpService disconnected");
        this.upnpService = null;
    }

    public void restart() {
        LOG.info("Restarting");
        // Rebinds only when no search is pending and no service is held. It first clears the
        // active renderer.
        if (!this.searching && this.upnpService == null) {
            this.activateRenderer(null);
            this.startSearch();
        }
    }

    public void pause() {
        LOG.info("Pausing");
        // Forwarded only after startServices has handed the manager to the handlers.
        if (this.started) {
            Iterator iterator = this.handlers.iterator();

            while(iterator.hasNext()) {
                DeviceHandler handler = (DeviceHandler)iterator.next();
                handler.pause();
            }
        }
    }

    public void resume() {
        LOG.info("Resuming");
        if (this.started) {
            Iterator iterator = this.handlers.iterator();

            while(iterator.hasNext()) {
                DeviceHandler handler = (DeviceHandler)iterator.next();
                handler.resume();
            }
        }
    }

    /**
     * Order: stop handlers, clear the renderer without dropping the saved choice, destroy the
     * license listener, stop the media server unless ImageLoader runs, then stop and unbind the
     * UPnP service. An exception skips the remaining steps.
     */
    public void stop() {
        LOG.info("Stopping");
        try {
            Iterator iterator = this.handlers.iterator();
            while(iterator.hasNext()) {
                DeviceHandler handler = (DeviceHandler)iterator.next();
                handler.stop();
            }

            this.started = false;
            this.activateRenderer(null);

            VividApp app = getVividApp();
            if (app.getLicenseListener() != null) {
                app.getLicenseListener().destroy();
                app.setLicenseListener((LicenseListener)null);
            }

            if (!ImageLoader.isRunning()) {
                this.context.stopService(new Intent(this.context, MediaServerServiceImpl.class));
            }

            this.context.stopService(new Intent(this.context, UpnpDeviceService.class));
            this.getContext().unbindService(this);
            // Unbinding brings no onServiceDisconnected, so the service is dropped here and
            // restart() can search again.
            this.upnpService = null;
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void notifyActiveRendererListeners() {
        Iterator iterator = this.rendererListeners.iterator();

        while(iterator.hasNext()) {
            final ActiveRendererListener listener = (ActiveRendererListener)iterator.next();
            // Each runnable reads the active renderer when it runs, not when it is posted, so a
            // quick second switch is reported twice with the newer value.
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onActiveRendererChanged(getActiveRenderer());
                }
            });
        }

    }

    public RendererController getRendererController() {
        return this.rendererController;
    }

    public Device getActiveRenderer() {
        return this.activeRenderer;
    }

    /**
     * Setting instance to null makes the next getInstance build a fresh manager.
     */
    public void destroy() {
        LOG.info("Destroying");
        this.context.unregisterReceiver(this.wifiReceiver);
        this.rendererListeners.clear();
        if (this.rendererController != null) {
            this.rendererController.release();
        }

        this.stop();
        instance = null;
    }

    public interface ActiveRendererListener {
        void onActiveRendererChanged(Device device);
    }

    /**
     * A supplicant disconnect stops everything. A network-state change that reports a connection
     * calls restart. Other events, and any exception, are ignored.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION)) {
                    boolean connected = intent.getBooleanExtra("connected", false);
                    if (!connected) {
                        DeviceManagerImpl.this.stop();
                    }
                } else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
                    if (info != null && info.isConnected()) {
                        DeviceManagerImpl.this.restart();
                    }
                }
            } catch(Exception ex) {
            }
        }
    }
}
