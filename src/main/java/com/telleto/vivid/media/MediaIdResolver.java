/*
 * Maps an item id to the content and thumbnail URLs under which the media server publishes it.
 */
package com.telleto.vivid.media;

/**
 * Turns an item id into the URLs at which the media server serves it.
 */
public interface MediaIdResolver {

	String getContentUrl(String id);

	String getThumbnailUrl(String id);
}
