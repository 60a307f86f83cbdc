/*
 * Home screen. It starts the device manager with one renderer handler and shows the found
 * renderers in one list. A second list walks from sites to media sources, folders and items
 * through a stack of adapters that Back unwinds. Tapping a renderer makes it active and tapping an
 * item opens the player; a search box suggests sites by title, and the options menu adds a
 * renderer by address. The manager follows the activity's lifecycle: the search starts in
 * onPostCreate, pauses and resumes with the activity, and ends when it is destroyed.
 */
package com.telleto.vivid.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.telleto.AppLog;
import com.telleto.vivid.MediaItem;
import com.telleto.vivid.R;
import com.telleto.vivid.Utils;
import com.telleto.vivid.a.ContentAdapter;
import com.telleto.vivid.a.DeviceAdapter;
import com.telleto.vivid.a.DidlObjectAdapter;
import com.telleto.vivid.a.MediaItemAdapter;
import com.telleto.vivid.a.SearchAdapter;
import com.telleto.vivid.a.SiteAdapter;
import com.telleto.vivid.b.SiteItem;
import com.telleto.vivid.devices.DeviceHandler;
import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.devices.RendererHelper;
import com.telleto.vivid.media.source.MediaSource;
import com.telleto.vivid.mediaserver.MediaServerServiceImpl;

import java.net.Inet4Address;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.jupnp.model.meta.Device;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

/**
 * The home screen: the renderers on the network, and one list that goes from the sites down to
 * the videos and back up with Back.
 */
public class BaseActivity extends Activity implements DeviceManagerImpl.ActiveRendererListener, AdapterView.OnItemClickListener {

	protected View bannerView;
	protected DeviceManagerImpl manager;
	/**
	 * The first registered handler; the add-device form uses it for its default port and to create
	 * the device.
	 */
	DeviceHandler rendererHelper;
	ListView listView;
	/**
	 * Each pushed adapter is one level of the drill-down; the bottom is always the site list,
	 * because onBackPressed never pops the last entry.
	 */
	final Stack<ListAdapter> levels = new Stack<ListAdapter>();
	/**
	 * Index 0 is the local site; a search suggestion's _id is an index into this list, which the
	 * search click uses to get the site back.
	 */
	final List<SiteItem> sites = new ArrayList<SiteItem>();

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		setContentView(R.layout.home);
		// A plain stand-in for the ad banner.
		bannerView = findViewById(R.id.banner);
		manager = DeviceManagerImpl.initialize(this, getApplicationContext());
		// A handler is registered only when the manager has none, so handler 0 below always
		// exists.
		if (manager.getHandlers().isEmpty()) {
			manager.registerHandler(new RendererHelper());
		}
		rendererHelper = manager.getHandlers().get(0);

		// The device-type string keys this adapter in the manager as well.
		DeviceAdapter devices = new DeviceAdapter(this, R.layout.search_item_view, "MediaRenderer");
		devices.setManager(manager);
		manager.setAdapter("MediaRenderer", devices);
		ListView deviceList = (ListView) findViewById(R.id.devices);
		deviceList.setAdapter(devices);
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped renderer becomes active; the title changes only when
				// onActiveRendererChanged is called.
				manager.setActiveRenderer((Device) parent.getItemAtPosition(position), 0);
			}
		});
		manager.addRendererListener(this);

		// The phone itself, then the remote sites, each "title|address|icon URL".
		sites.add(new SiteItem(getString(R.string.local_site), null, null, true));
		for (String entry : getResources().getStringArray(R.array.sites)) {
			// split takes a regex, so the bar is escaped; an entry such as "Title|addr|icon"
			// yields three fields, and one with fewer throws ArrayIndexOutOfBoundsException and
			// stops onCreate.
			String[] parts = entry.split("\\|");
			sites.add(new SiteItem(parts[0], parts[1], parts[2], false));
		}
		listView = (ListView) findViewById(R.id.list);
		listView.setOnItemClickListener(this);
		// The site list is the first level pushed, so it stays at the bottom of levels.
		showList(new SiteAdapter(this, R.layout.site_row, sites));

		SearchAdapter searchAdapter = new SearchAdapter(this);
		// Column 2, "result", is the site title, which the text box shows when a suggestion is
		// picked.
		searchAdapter.setStringConversionColumn(2);
		searchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence text) {
				// Runs on the filter's worker thread and reads only sites, which is filled above
				// before any text can be typed.
				return findSites(text);
			}
		});
		AutoCompleteTextView search = (AutoCompleteTextView) findViewById(R.id.search);
		search.setAdapter(searchAdapter);
		search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// id is the cursor's _id column, the site's index in sites, so it does not depend
				// on the suggestion's position in the drop-down.
				openSite(sites.get((int) id));
			}
		});
	}

	/**
	 * The search starts after onCreate, so a subclass's licence listener is installed by then.
	 */
	@Override
	protected void onPostCreate(Bundle state) {
		super.onPostCreate(state);
		manager.startSearch();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		manager.resume();
	}

	@Override
	protected void onDestroy() {
		manager.destroy();
		super.onDestroy();
	}

	@Override
	public void onActiveRendererChanged(Device device) {
		// A null device, meaning no active renderer, shows the app name.
		setTitle(device == null ? getString(R.string.app_name) : Utils.getDeviceName(device));
	}

	/**
	 * The sites whose titles hold the text, as suggestions: _id, icon and result.
	 */
	Cursor findSites(CharSequence text) {
		// CursorAdapter needs the _id column; "icon" holds an icon name for the local site and the
		// site's icon URL otherwise.
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "icon", "result" });
		for (int index = 0; index < sites.size(); index++) {
			SiteItem site = sites.get(index);
			// Case-insensitive substring match in the default locale; a null text, as when the
			// filter is cleared, yields an empty cursor.
			if (text != null && site.getTitle().toLowerCase().contains(text.toString().toLowerCase())) {
				cursor.addRow(new Object[] { index, site.isLocal() ? "gmd-view-module" : site.getIconUrl(), site.getTitle() });
			}
		}
		return cursor;
	}

	void showList(ListAdapter adapter) {
		// Pushing and showing together keeps levels.peek() equal to the list on screen.
		levels.push(adapter);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// With only the site list left, Back leaves the activity.
		if (levels.size() > 1) {
			levels.pop();
			// The adapter is set anew, so that level's scroll position is not restored.
			listView.setAdapter(levels.peek());
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof SiteItem) {
			openSite((SiteItem) item);
		} else if (item instanceof MediaSource) {
			showList(new DidlObjectAdapter(this, R.layout.search_item_view, ((MediaSource) item).getContainers()));
		} else if (item instanceof Container) {
			// Items are wrapped anew on every visit, so selection flags don't survive leaving the
			// folder.
			List<MediaItem> media = new ArrayList<MediaItem>();
			for (Item didlItem : ((Container) item).getItems()) {
				media.add(new MediaItem(didlItem));
			}
			showList(new MediaItemAdapter(this, R.layout.media_row, media));
		} else if (item instanceof MediaItem) {
			play(((MediaItem) item).getDidlItem());
		}
	}

	/**
	 * The local site lists the media server's sources; a remote site opens its address.
	 */
	void openSite(SiteItem site) {
		if (site.isLocal()) {
			// Null while the media server is not running or failed to start, in which case an
			// empty list is shown.
			MediaServerServiceImpl server = MediaServerServiceImpl.getInstanceOrNull();
			showList(new ContentAdapter(this, R.layout.search_item_view, server == null ? new ArrayList<MediaSource>() : server.getSources()));
		} else {
			// A remote site opens its address in whatever app handles ACTION_VIEW; with no such
			// app startActivity throws ActivityNotFoundException.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site.getUrl())));
		}
	}

	void play(Item item) {
		Intent intent = new Intent(this, MediaPlayerActivity.class);
		// Requires a first resource with a URL, the condition MediaItem.isSupported tests; without
		// one this line throws.
		intent.setData(Uri.parse(item.getFirstResource().getValue()));
		intent.putExtra("title", item.getTitle());
		URI thumbnail = Utils.getAlbumArtUri(item);
		if (thumbnail != null) intent.putExtra("thumbUrl", thumbnail.toString());
		startActivity(intent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu has one entry, so any selection opens the add-device form.
		menu.add(R.string.add_device);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		showAddDevice();
		return true;
	}

	/**
	 * Asks for a name, an address and a port, and adds that renderer for this network.
	 */
	void showAddDevice() {
		View form = getLayoutInflater().inflate(R.layout.add_device, null);
		final EditText name = (EditText) form.findViewById(R.id.name);
		final EditText address = (EditText) form.findViewById(R.id.address);
		final EditText port = (EditText) form.findViewById(R.id.port);
		// Pre-fills the handler's default port, e.g. 49152 for RendererHelper.
		port.setText(String.valueOf(rendererHelper.getDefaultPort()));
		new AlertDialog.Builder(this).setTitle(R.string.add_device).setView(form)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// getByName also resolves host names, and an IPv6 result fails the
							// cast; any bad input, including a non-numeric port, is caught below
							// and only logged, so the dialog closes with no device added.
							Inet4Address addr = (Inet4Address) Inet4Address.getByName(address.getText().toString());
							manager.addDevice(rendererHelper, name.getText().toString(), addr, Integer.parseInt(port.getText().toString()), true);
						} catch (Exception ex) {
							AppLog.logError("AddDevice", ex);
						}
					}
				})
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
