/*
 * Base ArrayAdapter for the app's lists. It inflates one row layout, finds the image, two text
 * views and check box by the platform's android.R ids, and keeps them in a holder stored as the
 * view's tag, so recycled rows skip the lookups. getView then calls the bind hooks that subclasses
 * override, only for views the layout actually has; check boxes stay hidden and unchecked unless a
 * subclass reports the list as checkable.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Base of the list adapters: each row has an image, a title, a text and a check box, kept in a
 * holder that is the row view's tag.
 */
public abstract class BaseItemAdapter<T> extends ArrayAdapter<T> {

	private final int resource;

	public BaseItemAdapter(Context context, int resource) {
		super(context, resource);
		this.resource = resource;
	}

	public BaseItemAdapter(Context context, int resource, List<T> objects) {
		super(context, resource, objects);
		this.resource = resource;
	}

	public static class ViewHolder {
		ImageView image;
		TextView title;
		TextView text;
		CheckBox check;
	}

	public static class MediaViewHolder extends ViewHolder {
		TextView duration;
		TextView albumArtist;
		ImageView supported;
	}

	public static class SiteViewHolder extends ViewHolder {
		View newSite;
	}

	/**
	 * The view is passed so that a MediaViewHolder or SiteViewHolder can find its extra views
	 * here, because getView fills only the four base fields.
	 */
	protected ViewHolder createHolder(View view) {
		return new ViewHolder();
	}

	protected ViewHolder getHolder(View view) {
		// Expects the tag that getView set; a recycled view carrying another kind of tag would
		// fail the cast.
		return (ViewHolder) view.getTag();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// Passing parent with attachToRoot false gives the row the list's layout params
			// without adding it to the list twice.
			view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
			ViewHolder holder = createHolder(view);
			holder.image = (ImageView) view.findViewById(android.R.id.icon);
			holder.title = (TextView) view.findViewById(android.R.id.text1);
			holder.text = (TextView) view.findViewById(android.R.id.text2);
			holder.check = (CheckBox) view.findViewById(android.R.id.checkbox);
			view.setTag(holder);
		}
		ViewHolder holder = getHolder(view);
		final T item = getItem(position);
		// Views missing from the layout are null, so their hook is skipped; a layout without
		// android.R.id.checkbox never shows a check.
		if (holder.image != null) bindImage(item, holder.image);
		if (holder.title != null) bindTitle(item, holder.title);
		if (holder.text != null) bindText(item, holder.text);
		if (holder.check != null) {
			// The old listener is removed before setChecked; otherwise a recycled row would report
			// its new state to the item it showed before.
			holder.check.setOnCheckedChangeListener(null);
			holder.check.setVisibility(isCheckable() ? View.VISIBLE : View.GONE);
			holder.check.setChecked(isItemChecked(item));
			// The listener captures this position's item, so a later toggle updates the item shown
			// now.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					bindSelected(item, checked);
				}
			});
		}
		return view;
	}

	public abstract void bindImage(T item, ImageView image);

	public abstract void bindTitle(T item, TextView text);

	public void bindText(T item, TextView text) {
	}

	public void bindSelected(T item, boolean isSelected) {
	}

	public boolean isCheckable() {
		return false;
	}

	public boolean isItemChecked(T item) {
		return false;
	}

	public boolean isLocal(T item) {
		return false;
	}
}
