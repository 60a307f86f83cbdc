/*
 * Shows SiteItems. The icon URL is loaded through ImageLoader, and remote sites get an asterisk in
 * the title when searching is unavailable. getView hides the newsite marker in every row through
 * SiteViewHolder. setShowTitle blanks titles, and showIcon decides whether faw_globe is the
 * loader's fallback.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.vivid.R;
import com.telleto.vivid.b.SiteItem;
import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.views.ImageLoader;

import java.util.List;

public class SiteAdapter extends BaseItemAdapter {

	private boolean showTitle = true;
	private boolean showIcon = true;

	public SiteAdapter(Context context, int resId, List list) {
		super(context, resId, list);
	}

	public void loadIcon(SiteItem item, ImageView image) {
		try {
			String icon = item.getIconUrl();
			// A null icon URL leaves the image view, its drawable and its padding untouched.
			if (icon != null) {
				// Applies 5 pixels of padding on every side before the remote image is loaded.
				image.setPadding(5, 5, 5, 5);
				ImageLoader.getInstance().load(icon, image, showIcon ? "faw_globe" : null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(SiteItem item, TextView text) {
		if (!showTitle) {
			// Hidden titles are set to "" rather than skipped, so a recycled row does not keep its
			// old text.
			text.setText("");
		} else {
			String title = item.getTitle();
			try {
				// Remote sites get a trailing "*" when the device manager exists and cannot search.
				// Any exception here leaves the text unchanged.
				DeviceManagerImpl manager = DeviceManagerImpl.getInstanceOrNull();
				// A remote site gets a trailing "*" only when the device manager exists and cannot
				// search. Any exception here leaves the text unchanged.
				if (!item.isLocal() && manager != null && !manager.canSearch()) {
					title += "*";
				}
				text.setText(title);
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void bindImage(Object item, ImageView image) {
		loadIcon((SiteItem)item, image);
	}

	public void setShowTitle(boolean showIt) {
		showTitle = showIt;
	}

	public boolean isLocal(SiteItem item) {
		return item.isLocal();
	}

	@Override
	public void bindTitle(Object item, TextView text) {
		setTitle((SiteItem)item, text);
	}

	@Override
	public boolean isLocal(Object item) {
		return isLocal((SiteItem)item);
	}

	@Override
	protected ViewHolder createHolder(View view) {
		return initHolder(view);
	}

	protected SiteViewHolder initHolder(View view) {
		SiteViewHolder holder = new SiteViewHolder();
		holder.newSite = view.findViewById(R.id.newsite);
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If anything below throws, this stays null and getView returns null instead of a row.
		View view = null;
		try {
			view = super.getView(position, convertView, parent);
			SiteItem item = (SiteItem) getItem(position);
			SiteViewHolder holder = (SiteViewHolder) getHolder(view); 

			if (holder.newSite != null) {
				// The marker is hidden whenever the layout has one; no code path here shows it.
				holder.newSite.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			view = null;
		}
		return view;
	} 


}
