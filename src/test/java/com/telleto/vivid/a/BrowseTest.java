/*
 * Exercises the browsing lists: the home list down through folders to a playing video and back,
 * the remote site row and the search suggestions, and the adapters for sites, media items and
 * folders built on their own. Tests that start the app close it afterwards; the rest build
 * adapters in a plain Activity and use row() to build one row and settle.
 */
package com.telleto.vivid.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telleto.vivid.Host;
import com.telleto.vivid.MediaItem;
import com.telleto.vivid.R;
import com.telleto.vivid.Utils;
import com.telleto.vivid.VividApp;
import com.telleto.vivid.activities.MainActivity;
import com.telleto.vivid.activities.MediaPlayerActivity;
import com.telleto.vivid.b.SiteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jupnp.support.model.container.Container;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	MainActivity activity;

	@After
	public void close() {
		// Some tests never start the app, so there is nothing to close.
		if (activity != null) Host.close();
	}

	static int icon(View row) {
		// The shadow gives the resource id the drawable was made from, which the tests compare
		// with the expected icons.
		return shadowOf(((ImageView) row.findViewById(android.R.id.icon)).getDrawable()).getCreatedFromResId();
	}

	static View row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		Host.settle();
		return row;
	}

	@Test
	public void theHomeListGoesDownToAVideoThatPlaysAndBackUp() {
		Host.addVideos();
		activity = Host.start(new Intent(Intent.ACTION_MAIN));
		ListView list = (ListView) activity.findViewById(R.id.list);

		// Each click goes one level down: This phone, then Videos, then the Camera folder, whose
		// rows show the title or, when there is none, the file name, followed by the type in
		// brackets.
		Host.click(list, 0);
		assertEquals(Arrays.asList("Videos"), Host.rows(list));
		Host.click(list, 0);
		assertEquals(Arrays.asList("Camera", "Movies"), Host.rows(list));
		assertEquals(R.drawable.faw_folder, icon(row(list, 0)));
		Host.click(list, 0);
		assertEquals(Arrays.asList("Beach [mp4]", "party.mp4 [mp4]"), Host.rows(list));
		View beach = row(list, 0);
		assertEquals("(1 min)", ((TextView) beach.findViewById(R.id.duration)).getText().toString());
		// Items from the phone show System as the album artist.
		assertEquals("System", ((TextView) beach.findViewById(R.id.album_artist)).getText().toString());
		assertEquals(R.drawable.faw_file_video_o, icon(beach));

		Host.click(list, 0);
		// Clicking a video starts MediaPlayerActivity with the item's content path as data and its
		// title as an extra.
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getDataString().endsWith("/content/0.1.1"));
		assertEquals("Beach", play.getStringExtra("title"));

		// Three backs climb from the Camera folder to the home list; the fourth finishes the
		// activity.
		activity.onBackPressed();
		activity.onBackPressed();
		activity.onBackPressed();
		assertEquals(Arrays.asList("This phone", "Example site*"), Host.rows(list));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRemoteSiteShowsTheGlobeWithoutItsIconAndOpensItsAddress() {
		activity = Host.start(new Intent(Intent.ACTION_MAIN));
		ListView list = (ListView) activity.findViewById(R.id.list);
		// Row 1 is the remote site; with no icon of its own it shows the globe.
		assertEquals(R.drawable.faw_globe, icon(row(list, 1)));

		Host.click(list, 1);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Clicking a site opens its address with a plain view intent.
		assertEquals(Uri.parse("https://example.com/"), view.getData());
	}

	@Test
	public void searchSuggestsTheSitesThatMatchAndOpensThePickedOne() {
		activity = Host.start(new Intent(Intent.ACTION_MAIN));
		AutoCompleteTextView search = (AutoCompleteTextView) activity.findViewById(R.id.search);
		SearchAdapter adapter = (SearchAdapter) search.getAdapter();

		// Matching ignores case: the upper-case query finds Example site, while an unrelated query
		// finds nothing.
		assertEquals(0, adapter.runQueryOnBackgroundThread("nothing like it").getCount());
		Cursor found = adapter.runQueryOnBackgroundThread("EXAMPLE");
		// The found cursor must be put in the adapter before getView can read its rows.
		adapter.changeCursor(found);
		View row = adapter.getView(0, null, (ListView) activity.findViewById(R.id.list));
		Host.settle();
		assertEquals("Example site", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(R.drawable.faw_globe, icon(row));

		// The listener is called directly with the row and the adapter's id for it.
		search.getOnItemClickListener().onItemClick(null, row, 0, adapter.getItemId(0));
		assertEquals(Uri.parse("https://example.com/"), shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void remoteSitesHaveAStarOnlyWhileTheLicenceIsRefused() {
		Activity context = Robolectric.setupActivity(Activity.class);
		ListView sites = new ListView(context);
		sites.setAdapter(new SiteAdapter(context, R.layout.site_row, Arrays.asList(new SiteItem("Example site", "https://example.com/", null, false))));
		// Built in a plain Activity, the site row shows no star.
		assertEquals(Arrays.asList("Example site"), Host.rows(sites));
		activity = Host.start(new Intent(Intent.ACTION_MAIN));
		((VividApp) activity.getApplication()).setLicenseListener(null);
		// With the licence listener cleared, the home list shows the site without its star.
		assertEquals(Arrays.asList("This phone", "Example site"), Host.rows((ListView) activity.findViewById(R.id.list)));
	}

	static MediaItem video(String duration) {
		org.jupnp.support.model.item.VideoItem item = new org.jupnp.support.model.item.VideoItem();
		item.setTitle("Clip");
		// Without a duration no resource is added, and that row is the one marked unsupported.
		if (duration != null) Utils.addResource(item, "http://localhost/clip", null, org.jupnp.util.MimeType.valueOf("video/mp4"), 1, duration, null);
		return new MediaItem(item);
	}

	@Test
	public void mediaRowsShowTheDurationAndMarkUnsupportedItems() {
		Activity context = Robolectric.setupActivity(Activity.class);
		ListView list = new ListView(context);
		list.setAdapter(new MediaItemAdapter(context, R.layout.media_row,
				Arrays.asList(video("1:30:00"), video("1:00:00"), video("0:01:00"), video(null))));
		// Durations read as h:mm:ss: 1:30:00 shows hours and minutes, while one hour shows as 60
		// min and one minute as 60 sec.
		String[] durations = { "(1 hr 30 min)", "(60 min)", "(60 sec)" };
		for (int position = 0; position < 3; position++) {
			View row = row(list, position);
			assertEquals(durations[position], ((TextView) row.findViewById(R.id.duration)).getText().toString());
			assertEquals(View.GONE, row.findViewById(R.id.supported).getVisibility());
		}
		View unsupported = row(list, 3);
		assertEquals("Clip", ((TextView) unsupported.findViewById(android.R.id.text1)).getText().toString());
		assertEquals(View.VISIBLE, unsupported.findViewById(R.id.supported).getVisibility());
		unsupported.findViewById(R.id.supported).performClick();
		// Tapping the unsupported marker opens a dialog with the error_playto text.
		assertEquals(context.getString(R.string.error_playto), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void foldersTakeTheirIconFromTheCreator() {
		Activity context = Robolectric.setupActivity(Activity.class);
		String[] creators = { "audio", "image", "video", "document", "other", null };
		// Each creator maps to its icon; an unknown creator and no creator both get the plain
		// folder.
		int[] icons = { R.drawable.faw_music, R.drawable.faw_picture_o, R.drawable.faw_file_video_o, R.drawable.faw_book, R.drawable.faw_folder, R.drawable.faw_folder };
		List<Container> folders = new ArrayList<Container>();
		for (String creator : creators) {
			folders.add((Container) new Container("id", "0", "Folder", null, null, null).setCreator(creator));
		}
		ListView list = new ListView(context);
		list.setAdapter(new DidlObjectAdapter(context, R.layout.search_item_view, folders));
		for (int position = 0; position < icons.length; position++) {
			assertEquals(icons[position], icon(row(list, position)));
		}
	}
}
