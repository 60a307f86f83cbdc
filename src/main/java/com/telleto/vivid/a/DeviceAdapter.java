/*
 * Lists UPnP devices. The icon comes from Utils.loadDeviceIcon using the sourceName given at
 * construction. The title is the device name, tagged as remembered when the manager passed to
 * setManager matches the device's target URL.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.vivid.R;
import com.telleto.vivid.Utils;
import com.telleto.vivid.devices.DeviceManagerImpl;

import org.jupnp.model.meta.Device;

public class DeviceAdapter extends BaseItemAdapter<Device> {

	DeviceManagerImpl manager;
	String sourceName;

	public DeviceAdapter(final Context context, int textViewResourceId, String sourceName) {
		super(context, textViewResourceId);
		this.sourceName = sourceName;
	}

	public void setManager(DeviceManagerImpl manager) {
		this.manager = manager;
	}

	@Override
	public void bindImage(Device device, ImageView imageView) {
		Utils.loadDeviceIcon(getContext(), device, imageView, sourceName);
	}

	@Override
	public void bindTitle(Device device, TextView view) {
		String title = Utils.getDeviceName(device);
		// Until setManager is called, manager is null and no title gets the suffix. A match turns
		// "Living Room" into "Living Room [" plus the finder_remembered string plus "]".
		if (manager != null && manager.matchesTargetUrl(device)) {
			title += (" [" + getContext().getString(R.string.finder_remembered)
					+ "]");
		}
		view.setText(title);
	}

}
