/*
 * Immutable entry of the home screen's site list. The local entry has a null URL and icon URL and
 * is told apart only by its flag, which decides whether opening it lists the media server's
 * sources or opens the URL.
 */
package com.telleto.vivid.b;

/**
 * A site on the home screen: the phone itself (local), or a remote site that opens its address.
 */
public class SiteItem {

	private final String title;
	private final String url;
	private final String iconUrl;
	private final boolean local;

	public SiteItem(String title, String url, String iconUrl, boolean local) {
		this.title = title;
		this.url = url;
		this.iconUrl = iconUrl;
		this.local = local;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public boolean isLocal() {
		return local;
	}
}
