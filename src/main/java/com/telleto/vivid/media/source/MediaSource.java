/*
 * Abstract source of the phone's media. In load it queries each of its URIs through the subclass,
 * builds one DIDL item per row, gives it a unique id, groups it into folders by a key the subclass
 * chooses, and indexes it by id for getItem. The source is itself a container whose children are
 * those folders, with the constructor's key as its id. Items built by subclasses must also
 * implement this package's MediaItem, since load casts them.
 */
package com.telleto.vivid.media.source;

import android.database.Cursor;
import android.net.Uri;

import com.telleto.vivid.b.ContentItem;
import com.telleto.vivid.b.ContentItemLocal;
import com.telleto.vivid.devices.DeviceManager;
import com.telleto.vivid.media.MediaIdResolver;
import com.telleto.vivid.media.VividHost;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * A source of the phone's media: it queries its URIs and groups the items it builds into folders.
 */
public abstract class MediaSource extends ContentItemLocal implements ContentItem {

	protected DeviceManager manager;
	private final DIDLObject.Class folderClass;
	private final Uri[] uris;
	/**
	 * Filled by load and read by getItem, keyed by the ids load assigns.
	 */
	private final HashMap<String, MediaItem> items = new HashMap<String, MediaItem>();

	public MediaSource(VividHost host, int key, DIDLObject.Class folderClass, Uri[] uris) {
		this.manager = host.getManager();
		this.folderClass = folderClass;
		this.uris = uris;
		// The key becomes the source id, the first part of every item and folder id.
		setId(String.valueOf(key));
	}

	public abstract Cursor query(Uri uri);

	public abstract Item buildItem(Cursor cursor, Uri uri, MediaIdResolver resolver);

	public abstract String getItemKey(Item item);

	/**
	 * Builds an item from each row of each URI and puts it in the folder of its key. The id is
	 * set last, since it builds the item's resource.
	 */
	public void load(MediaIdResolver resolver) {
		// A linked map keeps folders in order of first appearance, and addContainer runs at the
		// same moment, so the container order matches.
		LinkedHashMap<String, Container> folders = new LinkedHashMap<String, Container>();
		for (int index = 0; index < uris.length; index++) {
			Cursor cursor = query(uris[index]);
			// A null cursor skips that URI.
			if (cursor == null) continue;
			try {
				while (cursor.moveToNext()) {
					Item item = buildItem(cursor, uris[index], resolver);
					// For example source 0, second URI, row id 42 gives "0.1.42"; the URI index
					// keeps equal row ids from different stores apart.
					String id = getId() + "." + index + "." + ((MediaItem) item).getItemId();
					item.setId(id);
					items.put(id, (MediaItem) item);
					String key = getItemKey(item);
					Container folder = folders.get(key);
					if (folder == null) {
						// Folder id is the source id, "/" and the key, e.g. "0/Camera", with the
						// source as parent and the key as title.
						folder = new Container(getId() + "/" + key, getId(), key, null, folderClass, null);
						folders.put(key, folder);
						addContainer(folder);
					}
					folder.addItem(item);
				}
			} finally {
				// The cursor is closed even if building an item throws, which then ends load.
				cursor.close();
			}
		}
	}

	/**
	 * Null for an id this source has not loaded.
	 */
	public MediaItem getItem(String id) {
		return items.get(id);
	}

	@Override
	public String getIcon() {
		return getIconName();
	}
}
