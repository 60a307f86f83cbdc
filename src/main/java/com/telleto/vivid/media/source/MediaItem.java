package com.telleto.vivid.media.source;

import android.net.Uri;

/**
 * An item built from a media store row: its row id, the store it came from, size and MIME type.
 */
public interface MediaItem {

	long getItemId();

	void setSize(long size);

	Uri getUri();

	long getSize();

	org.c.b.c getMimeType();
}
