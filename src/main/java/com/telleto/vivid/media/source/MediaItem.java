/*
 * Contract for an item built from a media store row, giving what the HTTP server needs to stream
 * it: store URI, row id, size and MIME type.
 */
package com.telleto.vivid.media.source;

import android.net.Uri;

import org.jupnp.util.MimeType;

/**
 * An item built from a media store row: its row id, the store it came from, size and MIME type.
 */
public interface MediaItem {

	long getItemId();

	void setSize(long size);

	Uri getUri();

	long getSize();

	MimeType getMimeType();
}
