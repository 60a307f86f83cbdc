/*
 * Wraps a jUPnP DIDL item for list display, adding a selection flag that starts false and a test
 * for whether the item carries a playable resource URL.
 */
package com.telleto.vivid;

import org.jupnp.support.model.item.Item;

/**
 * A DIDL item in a media list, with its selection.
 */
public class MediaItem {

	private final Item item;
	private boolean selected;

	public MediaItem(Item item) {
		this.item = item;
	}

	public Item getDidlItem() {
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
		// Both checks are needed: the item may have no first resource, and a resource may have no
		// URL value.
		return item.getFirstResource() != null && item.getFirstResource().getValue() != null;
	}
}
