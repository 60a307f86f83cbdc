package com.telleto.vivid;

import org.b.a.g.e.c.e;

/**
 * A DIDL item in a media list, with its selection.
 */
public class MediaItem {

	private final e item;
	private boolean selected;

	public MediaItem(e item) {
		this.item = item;
	}

	public e getDidlItem() {
		return item;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * An item can be sent to a renderer when it has a resource with a URL.
	 */
	public boolean isSupported() {
		return item.getFirstResource() != null && item.getFirstResource().getValue() != null;
	}
}
