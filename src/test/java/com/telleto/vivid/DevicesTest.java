/*
 * Checks how renderers are found, added, restored, removed and chosen, driving MainActivity
 * through Host and calling DeviceManagerImpl and its first device handler directly. Each test
 * starts the app with start(), which also picks up the manager, and close() runs after each test
 * to stop it and let the services shut down. Saved renderers are written with save() before the
 * start, and added ones go through the menu dialog in addByDialog(), which settles so the new row
 * is listed.
 */
package com.telleto.vivid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.service.chooser.ChooserTarget;
import android.widget.EditText;
import android.widget.ListView;

import com.telleto.vivid.activities.MainActivity;
import com.telleto.vivid.devices.DeviceChooserTargetService;
import com.telleto.vivid.devices.DeviceHandler;
import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.devices.LocalRendererDevice;

import java.net.Inet4Address;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.jupnp.model.meta.Action;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDAServiceId;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.model.types.UDN;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

	MainActivity activity;
	DeviceManagerImpl manager;

	@After
	public void close() {
		Host.close();
	}

	/**
	 * The manager is read only after Host.start, once the app has set it up.
	 */
	void start() {
		activity = Host.start(new Intent(Intent.ACTION_MAIN));
		manager = DeviceManagerImpl.getInstanceOrNull();
	}

	ListView devices() {
		return (ListView) activity.findViewById(R.id.devices);
	}

	String active() {
		return Utils.getDeviceName(manager.getActiveRenderer());
	}

	/**
	 * Entries have the form type:host:port and are stored as one set under the current network's
	 * name, which the start reads back.
	 */
	void save(String... entries) {
		VividApp app = (VividApp) RuntimeEnvironment.getApplication();
		app.putPreferenceSet(Utils.getNetworkName(app), new HashSet<String>(Arrays.asList(entries)));
	}

	void addByDialog(String name, String address, String port) {
		shadowOf(activity).clickMenuItem(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.name)).setText(name);
		((EditText) dialog.findViewById(R.id.address)).setText(address);
		EditText portField = (EditText) dialog.findViewById(R.id.port);
		// The dialog starts with the default port 49152, which the restore also falls back to.
		assertEquals("49152", portField.getText().toString());
		portField.setText(port);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Host.settle();
	}

	@Test
	public void startRestoresTheSavedRendererAndMakesItActive() {
		// The saved entry and its display name, which is a separate preference keyed by the same
		// entry string.
		save("Renderer:127.0.0.2:49152");
		((VividApp) RuntimeEnvironment.getApplication()).putPreference("Renderer:127.0.0.2:49152", "Living room");
		start();

		assertNotNull(Host.server);
		assertNotNull(manager.getUpnpService());
		assertEquals(Arrays.asList("Living room"), Host.rows(devices()));
		assertEquals("Living room", active());
		assertEquals("Active device: Living room", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addedRenderersComeBackAndTheChosenOneIsRemembered() {
		start();
		addByDialog("Kitchen", "localhost", "49152");
		// A blank name makes the device show the default name Renderer Device.
		addByDialog("", "127.0.0.3", "8080");
		assertEquals(Arrays.asList("Kitchen", "Renderer Device"), Host.rows(devices()));

		Host.click(devices(), 1);
		assertEquals("Renderer Device", activity.getTitle());
		assertEquals("Active device: Renderer Device", ShadowToast.getTextOfLatestToast());

		// After the restart the chosen renderer is listed with a Remembered suffix and is active
		// again; the row order is not checked.
		Host.close();
		start();
		List<String> rows = Host.rows(devices());
		assertEquals(2, rows.size());
		assertTrue(rows.contains("Kitchen"));
		assertTrue(rows.contains("Renderer Device [Remembered]"));
		assertEquals("Renderer Device", active());
	}

	@Test
	public void removingTheActiveRendererActivatesTheNext() {
		start();
		addByDialog("Kitchen", "127.0.0.2", "1");
		addByDialog("Hall", "127.0.0.3", "2");
		addByDialog("Den", "127.0.0.4", "3");
		DeviceHandler handler = manager.getHandlers().get(0);

		// Removing Hall, which is not active, leaves Kitchen active; removing the active Kitchen
		// then activates the next remaining device, Den, and removing that last one leaves none.
		manager.onDeviceRemoved(handler, manager.getDevices().get(1));
		Host.settle();
		assertEquals("Kitchen", active());
		manager.onDeviceRemoved(handler, manager.getActiveRenderer());
		Host.settle();
		assertEquals(Arrays.asList("Den"), Host.rows(devices()));
		assertEquals("Den", active());
		manager.onDeviceRemoved(handler, manager.getActiveRenderer());
		Host.settle();
		assertNull(manager.getActiveRenderer());
	}

	@Test
	public void wifiDisconnectStopsAndAConnectedNetworkSearchesAgain() {
		start();
		// A supplicant disconnect stops both the media server and the UPnP service; a Wi-Fi
		// network info in the CONNECTED state starts them again.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION).putExtra("connected", false));
		Host.settle();
		assertNull(Host.server);
		assertNull(manager.getUpnpService());

		// Type 1 is the Wi-Fi network type, with subtype 0; the info is marked available and
		// connected.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, NetworkInfo.State.CONNECTED);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra("networkInfo", info));
		Host.settle();
		assertNotNull(Host.server);
		assertNotNull(manager.getUpnpService());
	}

	@Test
	public void directShareOffersEachRendererAndMakesTheChosenOneActive() {
		DeviceChooserTargetService service = Robolectric.buildService(DeviceChooserTargetService.class).create().get();
		ComponentName target = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Before the app starts there are no renderers, so there are no share targets.
		assertTrue(service.onGetChooserTargets(target, new IntentFilter(Intent.ACTION_SEND)).isEmpty());
		start();
		addByDialog("Kitchen", "127.0.0.2", "1");
		addByDialog("Hall", "localhost", "2");
		List<ChooserTarget> targets = service.onGetChooserTargets(target, new IntentFilter(Intent.ACTION_SEND));

		assertEquals(2, targets.size());
		assertEquals("Hall", targets.get(1).getTitle());
		assertNotNull(targets.get(1).getIcon());
		// The target carries the device URL, with the name localhost stored as its resolved
		// loopback address and port 2.
		assertEquals("http://127.0.0.1:2/", targets.get(1).getIntentExtras().getString("Device"));
		// A share intent carrying those extras makes the named device active.
		Host.activity.newIntent(new Intent(Intent.ACTION_SEND).putExtras(targets.get(1).getIntentExtras()));
		Host.settle();
		assertEquals("Hall", active());
	}

	@Test
	public void autoSelectionSkipsSilentRenderersThenPrefersTheNameThenTheTargetUrl() throws Exception {
		start();
		DeviceHandler handler = manager.getHandlers().get(0);
		// This device's transport service has no actions, and the manager does not make it active.
		manager.onDeviceAdded(handler, new LocalRendererDevice(new DeviceIdentity(new UDN("silent")),
				new UDADeviceType("MediaRenderer", 1), new DeviceDetails(new URL("http://127.0.0.9:9/"), "Silent", null, null, null, null, null, null, null),
				null, new LocalService(new UDAServiceType("AVTransport"), new UDAServiceId("AVTransport"), new Action[0], null)));
		Host.settle();
		assertNull(manager.getActiveRenderer());

		// Each added device is weighed against the preferred name and the target URL: First
		// becomes active because nothing is, Pref one takes over by name, the device at the target
		// URL takes over from it, and a later name match does not displace the target.
		manager.setPreferredRenderer("Pref");
		manager.setTargetUrl("http://127.0.0.4:4/");
		handler.addDevice("First", (Inet4Address) Inet4Address.getByName("127.0.0.2"), 2);
		Host.settle();
		assertEquals("First", active());
		handler.addDevice("Pref one", (Inet4Address) Inet4Address.getByName("127.0.0.3"), 3);
		Host.settle();
		assertEquals("Pref one", active());
		handler.addDevice("Target", (Inet4Address) Inet4Address.getByName("127.0.0.4"), 4);
		Host.settle();
		assertEquals("Target", active());
		handler.addDevice("Pref two", (Inet4Address) Inet4Address.getByName("127.0.0.5"), 5);
		Host.settle();
		assertEquals("Target", active());
	}

	@Test
	public void restoreSkipsBadEntriesAndKeepsTheDefaultPortForABadOne() {
		// The entry without a port and the one with an unknown type are skipped; the one with a
		// bad port is kept at the default port 49152 and with the default name.
		save("Renderer:127.0.0.2", "Unknown:127.0.0.3:3", "Renderer:127.0.0.4:bad");
		start();

		assertEquals(1, manager.getDevices().size());
		Device device = manager.getDevices().get(0);
		assertEquals("Renderer Device", Utils.getDeviceName(device));
		assertEquals("http://127.0.0.4:49152/", Utils.getDeviceUrl(device).toString());
	}
}
