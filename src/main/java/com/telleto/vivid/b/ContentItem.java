/*
 * Contract for something a site lists: a title and an icon that is either a drawable name or an
 * http URL.
 */
package com.telleto.vivid.b;

/**
 * Content of a site. The icon is an icon name or an http URL.
 */
public interface ContentItem {

	String getIcon();

	String getTitle();
}
