/*
 * Lists videos from the internal and external MediaStore as an album-class container titled with
 * the videos string. query runs once per store URI, buildItem turns each row into a VideoItem, and
 * getItemKey groups items by their album, which is the folder bucket name.
 */
package com.telleto.vivid.video;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.telleto.vivid.R;
import com.telleto.vivid.Utils;

import java.util.Date;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.item.Item;

public class VideoSource extends com.telleto.vivid.media.source.MediaSource {
    /**
     * buildItem reads these columns by position 0 to 8, so the order must stay in step with it.
     */
    public static final String[] PROJECTION = new String[] {
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.MIME_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.RESOLUTION
    };
    public VideoSource(com.telleto.vivid.media.VividHost host, int key) {
        super(host, key, org.jupnp.support.model.container.Album.CLASS,
        new Uri[] {
            MediaStore.Video.Media.INTERNAL_CONTENT_URI,
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        });
        this.setTitle(host.getManager().getContext().getString(R.string.videos));
    }

    @Override
    public Cursor query(Uri uri) {
        // built but not passed to the query
        String[] selectionArgs = new String[] {"%show_box%"};
        // No selection is passed, so every row comes back, sorted by the date_added column with
        // the newest first.
        return manager.getContext().getContentResolver().query(uri, PROJECTION, null , null, MediaStore.Audio.Media.DATE_ADDED + " desc");
    }

    @Override
    public Item buildItem(Cursor cursor, Uri uri, com.telleto.vivid.media.MediaIdResolver resolver) {
        VideoItem item = new VideoItem(Long.valueOf(cursor.getLong(0)), cursor.getString(6), uri, resolver);

        // DATE_MODIFIED is in seconds and Date takes milliseconds, so 1,600,000,000 becomes
        // 1,600,000,000,000.
        if (!cursor.isNull(1)) Utils.setDate(item, new Date(cursor.getLong(1) * 1000));
        if (!cursor.isNull(2)) item.setAlbum(cursor.getString(2));
        // Falls back to the display name when the row has no title.
        if (!cursor.isNull(3)) {
            item.setTitle(cursor.getString(3));
        } else {
            item.setTitle(cursor.getString(4));
        }
        item.setSize(cursor.getLong(5));
        long duration = cursor.getLong(7) ;
        // A duration of zero or less leaves the item's duration unset.
        if (duration > 0) {
            item.setDuration(
                com.telleto.vivid.Utils.formatDuration(Long.valueOf(duration)));
        }
        item.setResolution(cursor.getString(8));

        return item;
    }

    @Override
    public String getItemKey(Item item) {
        // Returns the album property, set from the bucket name, or null for an item that has none.
        return item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM.class);
    }
}
