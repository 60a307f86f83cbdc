/*
 * Lists MediaItems that wrap DIDL items. The image is album art, with a fallback icon chosen by
 * type, and the title is the DIDL title plus the MIME subtype. getView then fills duration,
 * creator and the unsupported marker from the MediaViewHolder built by createHolder. Selection
 * state is stored on each MediaItem itself, while setCheckable switches the adapter's checkable
 * flag.
 */
package com.telleto.vivid.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telleto.AppLog;
import com.telleto.vivid.MediaItem;
import com.telleto.vivid.R;
import com.telleto.vivid.Utils;
import com.telleto.vivid.views.ImageLoader;

import java.net.URI;
import java.util.List;

import org.jupnp.model.ModelUtil;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.VideoItem;

public class MediaItemAdapter extends BaseItemAdapter {

	public MediaItemAdapter(Context context, int textViewResourceId,
			List objects) {
		super(context, textViewResourceId, objects);
	}

	public void loadImage(MediaItem item, ImageView image) {
		try {
			// VideoItem picks the video icon, AudioItem the music icon, and anything else the
			// picture icon. The same name is the loader's fallback and the drawable used when
			// there is no art URI.
			String icon = "faw_picture_o";
			if (item.getDidlItem() instanceof VideoItem)
				icon = "faw_file_video_o";
			else if (item.getDidlItem() instanceof AudioItem)
				icon = "faw_music";
			URI albumArtURI = Utils.getAlbumArtUri(item.getDidlItem());
			if (albumArtURI != null)
				ImageLoader.getInstance().load(albumArtURI.toString(), image, icon);
			else
				image.setImageDrawable(Utils.getIcon(getContext(), icon));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setTitle(MediaItem item, TextView text) {
		String mt = "";
		// A missing link anywhere in the chain throws and is swallowed, so the title shows without
		// a suffix. A first resource of "audio/mpeg" gives "Song [mpeg]".
		try {
			mt = " [" + item.getDidlItem().getFirstResource().getProtocolInfo().getContentFormatMimeType().getSubtype() + "]";
		} catch (Exception e) {
		}
		text.setText(item.getDidlItem().getTitle() + mt);
	}

	public void bindSelected(MediaItem item, boolean isSelected) {
		item.setSelected(isSelected);
	}

	@Override
	public void bindImage(Object item, ImageView image) {
		loadImage((MediaItem) item, image);
	}

	@Override
	public void bindText(Object item, TextView text) {
		setText((MediaItem) item, text);
	}
	
	@Override
	public void bindSelected(Object item, boolean isSelected) {
		bindSelected((MediaItem)item, isSelected);
	}
	
	/**
	 * Starts false, so rows are not checkable until setCheckable(true) is called.
	 */
	private boolean checkable = false;
	
	public void setCheckable(boolean isCheckable) {
		checkable = isCheckable;
	}

	@Override
	public boolean isCheckable() {
		return checkable;
	}

	public boolean isItemChecked(MediaItem item) {
		return item.isSelected();
	}

	@Override
	public boolean isItemChecked(Object item) {
		return isItemChecked((MediaItem)item);
	}



	/**
	 * Used by bindText, which shows the bare title, whereas bindTitle appends the MIME subtype.
	 */
	public void setText(MediaItem item, TextView text) {
		text.setText(item.getDidlItem().getTitle());
	}

	@Override
	public void bindTitle(Object item, TextView text) {
		setTitle((MediaItem) item, text);
	}


	@Override
	protected ViewHolder createHolder(View view) {
		return initHolder(view);
	}

	protected MediaViewHolder initHolder(View view) {
		MediaViewHolder holder = new MediaViewHolder();

		holder.duration = (TextView) view.findViewById(R.id.duration);
		holder.albumArtist = (TextView) view.findViewById(R.id.album_artist);

		holder.supported = (ImageView) view.findViewById(R.id.supported);
		// The layout must contain R.id.supported, because the listener is set without a null
		// check. Tapping the marker shows the error_playto message under the app name.
		holder.supported.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Utils.showMessage(getContext(), R.string.app_name, R.string.error_playto);
			}
		});
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		try {
			MediaItem media = (MediaItem)getItem(position);
			Item item = media.getDidlItem();
			// The cast relies on the holder having been created by createHolder above.
			MediaViewHolder holder = (MediaViewHolder) getHolder(view); 

			TextView duration = holder.duration;
	
			Res firstResource = item.getFirstResource();
			if (firstResource != null && duration != null) {
				String dur = firstResource.getDuration();
				if (dur != null) {
					// Parses the UPnP H:MM:SS duration string into whole seconds.
					long seconds = ModelUtil.fromTimeString(dur);
					String txt = null;
					// The divisions are integer, so values are truncated before rounding. 5400 s
					// gives "(1 hr 30 min)" and 90 s gives "(1 min)". Exactly 3600 s takes the
					// minutes branch and gives "(60 min)", and 60 s gives "(60 sec)".
					if (seconds > 3600) {
						int hours = Math.round(seconds / 3600);
						txt = Long.toString(hours) + " hr "  + Long.toString(Math.round(((seconds - (hours * 3600)) / 60))) + " min";
					} else if (seconds > 60) {
						txt = Long.toString(Math.round(seconds / 60)) + " min";
					} else {
						txt = Long.toString(seconds) + " sec";
					}
					duration.setText("(" + txt + ")");
				} else {
					// The field is cleared rather than left alone, because a recycled convertView
					// may still show another item's duration.
					duration.setText("");
				}
			} else if (duration != null) {
				duration.setText("");
			}
	
			TextView albumArtist = holder.albumArtist;
			if (albumArtist != null) {
				String creator = item.getCreator();
				albumArtist.setText(creator);
			}
	
			ImageView supported = holder.supported;
			if (supported != null) {
				// The marker is shown only for items the media reports as unsupported.
				supported.setVisibility(media.isSupported() ? View.GONE : View.VISIBLE);
			}
		} catch (Exception e) {
			// The error is logged under "ViewMedia", and the partly filled view is still returned.
			AppLog.logError("ViewMedia", e);
		}
		return view;
	} 

}
