package com.telleto.vivid.b;

/**
 * A container of the phone's own content, shown with an icon of its own when it names one.
 */
public class ContentItemLocal extends org.b.a.g.e.a.b_2 {

	protected String iconName;

	public String getIconName() {
		return iconName;
	}
}
