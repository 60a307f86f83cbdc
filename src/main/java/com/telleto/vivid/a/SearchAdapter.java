/*
 * Binds search-result cursor rows into search_item_view. The "icon" column goes to
 * android.R.id.icon and "result" goes to text1. The adapter starts with no cursor. setViewImage
 * loads values starting with "h" through ImageLoader with a globe fallback and treats all others
 * as icon names.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;

import com.telleto.vivid.R;
import com.telleto.vivid.Utils;
import com.telleto.vivid.views.ImageLoader;

public class SearchAdapter extends SimpleCursorAdapter {

	private static final String[] FROM_COLUMNS = { "icon", "result" };
	private static final int[] TO_VIEWS = { android.R.id.icon, android.R.id.text1 };
	Context context;

	public SearchAdapter(Context context) {
        super(context, R.layout.search_item_view, null, FROM_COLUMNS, TO_VIEWS, 0);
        this.context = context;
	}

    @Override public View getView(int pos, View convertView, ViewGroup parent) {
        try {
            // If binding throws, the exception is printed and the convertView that was passed in,
            // possibly null, is returned.
            convertView = super.getView(pos, convertView, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

	@Override
	public void setViewImage(ImageView v, String value) {
		// Any value beginning with "h" is treated as a URL, not only "http" ones. A null column
		// value throws here.
		if (value.startsWith("h")) {
			ImageLoader.getInstance().load(value, v, "faw_globe");
		} else {
			v.setImageDrawable(Utils.getIcon(context, value));
		}
	}
}
