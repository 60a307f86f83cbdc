/*
 * Renders Container directory entries with a three-step icon choice. A ContentItemLocal with a
 * named icon uses that icon. Otherwise a remote ICON or ALBUM_ART_URI property is loaded through
 * ImageLoader. Failing both, a font icon is chosen from the creator string. Titles come straight
 * from the container.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.vivid.Utils;
import com.telleto.vivid.b.ContentItemLocal;
import com.telleto.vivid.views.ImageLoader;

import java.net.URI;
import java.util.List;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;

/**
 * Adapter for directory entries; every item must be a Container.
 */
public class DidlObjectAdapter extends BaseItemAdapter {

	public DidlObjectAdapter(Context context, int resId, List list) {
		super(context, resId, list);
	}

	@Override
	public void bindImage(Object item, ImageView image) {
		// Any non-Container row object makes this cast throw ClassCastException.
		loadImage((Container)item, image);
	}

	public void loadImage(Container item, ImageView imageView) {
		// A ContentItemLocal whose icon name is null falls through to the property and creator
		// checks like any other container.
		if (item instanceof ContentItemLocal) {
			String icon = ((ContentItemLocal)item).getIconName(); 
			if (icon != null) {
				imageView.setImageDrawable(Utils.getIcon(getContext(), icon));
				return;
			}
		}
		
		// The icon is tried before the album art; the first non-null URI is loaded remotely.
		URI uri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ICON.class);
		if (uri == null) uri = item.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM_ART_URI.class);
		if (uri != null) {
			ImageLoader.getInstance().load(uri.toString(), imageView);
			return;
		}
	
		String creator = item.getCreator();
		// The folder icon stays for a null creator or any value other than the four listed. The
		// comparisons are case-sensitive, so "Audio" also gets the folder.
		String icon = "faw_folder";
		if (creator != null) {
			if (creator.equals("audio")) {
				icon = "faw_music";
			} else if (creator.equals("image")) {
				icon = "faw_picture_o";
			} else if (creator.equals("video")) {
				icon = "faw_file_video_o";
			} else if (creator.equals("document")) {
				icon = "faw_book";
			} 
			imageView.setImageDrawable(Utils.getIcon(getContext(), icon));
		} else {
			imageView.setImageDrawable(Utils.getIcon(getContext(), icon));
		}
	}

	public void setTitle(Container item, TextView text) {
		text.setText(item.getTitle());
	}

	@Override
	public void bindTitle(Object item, TextView text) {
		setTitle((Container)item, text);
	}
}
