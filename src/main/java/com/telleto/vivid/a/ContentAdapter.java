/*
 * Picks the icon and title for each ContentItem row. bindImage and bindTitle cast the row object
 * and pass it to loadImage and setTitle. An icon value starting with "http" is fetched through the
 * shared ImageLoader. Any other value, or "gmd-view-module" when the value is empty, is resolved
 * by Utils.getIcon.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.vivid.Utils;
import com.telleto.vivid.b.ContentItem;
import com.telleto.vivid.views.ImageLoader;

import java.util.List;

public class ContentAdapter extends BaseItemAdapter {
	
	public ContentAdapter(final Context context,int textViewResourceId, List objects) {
		super(context, textViewResourceId, objects);
	}


	public void loadImage(ContentItem item, ImageView imageView) {
		String name = item.getIcon();
		if (Utils.isEmpty(name)) {
			// use default icon
			name = "gmd-view-module";
			imageView.setImageDrawable(Utils.getIcon(getContext(), name));
		} else if (name.startsWith("http")){
			ImageLoader.getInstance().load(name, imageView);			
		} else {
			imageView.setImageDrawable(Utils.getIcon(getContext(), name));
		}
	}
	
	public void setTitle(ContentItem item, TextView view) {
		view.setText(item.getTitle());
	}

	@Override
	public void bindImage(Object item, ImageView image) {
		// The cast throws ClassCastException if the adapter's list holds anything but ContentItem
		// objects.
		loadImage((ContentItem)item, image);
	}

	@Override
	public void bindTitle(Object item, TextView text) {
		setTitle((ContentItem)item, text);
	}
}
