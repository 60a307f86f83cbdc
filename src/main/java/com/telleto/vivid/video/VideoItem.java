/*
 * Video entry that is both a UPnP video item and one of the app's MediaItems. It keeps the store
 * id, source URI, mime type, size, duration and resolution. When setId assigns an id, it builds
 * the DIDL resource from those values and the resolver's URLs. setSize, setDuration and
 * setResolution must therefore run before setId.
 */
package com.telleto.vivid.video;

import android.net.Uri;

import com.telleto.vivid.Utils;

import org.jupnp.support.model.DIDLObject;

public class VideoItem extends org.jupnp.support.model.item.VideoItem implements com.telleto.vivid.media.source.MediaItem {
    private long id;
    private Uri uri;
    private org.jupnp.util.MimeType mimeType;
    private long size;
    String resolution;
    String duration;
    com.telleto.vivid.media.MediaIdResolver resolver;

    public VideoItem (Long id, String mimeType, Uri uri, com.telleto.vivid.media.MediaIdResolver resolver) {
        this.id = id;
        this.uri = uri;
        this.resolver = resolver;
        // A null mime type becomes video/mp4.
        this.mimeType = org.jupnp.util.MimeType.valueOf(mimeType == null ? "video/mp4" : mimeType);
        this.setCreator("System");
    }

    @Override
    public long getItemId() {
        return this.id;
    }

    @Override
    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    @Override
    public long getSize() {
        return this.size;
    }

    public VideoItem setAlbum(String album) {
        // Replaces any existing album property rather than adding a second one. Returns this for
        // chaining.
        this.replaceFirstProperty(new DIDLObject.Property.UPNP.ALBUM(album));
        return this;
    }

    @Override
    public org.jupnp.util.MimeType getMimeType() {
        return this.mimeType;
    }

    @Override
    public DIDLObject setId(String id) {
        // The resolver's content and thumbnail URLs are made for the id just set. Metadata set
        // after this call does not reach the resource.
        DIDLObject item = super.setId(id);
        Utils.addResource(this, resolver.getContentUrl(getId()), resolver.getThumbnailUrl(getId()), mimeType, size, duration, resolution);

        return item;
    }
    @Override
    public String toString() {
        return "(" + this.getClass().getSimpleName() + ") " + this.getUri();
    }
}
