/*
 * DIDL container for the phone's own content with an optional icon name, set by subclasses through
 * the protected field and null otherwise.
 */
package com.telleto.vivid.b;

import org.jupnp.support.model.container.Container;

/**
 * A container of the phone's own content, shown with an icon of its own when it names one.
 */
public class ContentItemLocal extends Container {

	protected String iconName;

	public String getIconName() {
		return iconName;
	}
}
