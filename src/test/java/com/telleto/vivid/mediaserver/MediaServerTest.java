/*
 * Drives the media server end to end under Robolectric. The first test adds videos through Host
 * and starts the app, then reads the server's first source, its folders and its item metadata. It
 * also streams one item over HTTP, and checks that stopping the device manager removes both the
 * server instance and its HTTP endpoint. The second test checks the duration strings against the
 * UPnP library's parser.
 */
package com.telleto.vivid.mediaserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.telleto.vivid.Host;
import com.telleto.vivid.Utils;
import com.telleto.vivid.devices.DeviceManagerImpl;
import com.telleto.vivid.media.source.MediaSource;
import com.telleto.vivid.video.VideoItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.List;

import org.jupnp.model.ModelUtil;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaServerTest {

	@Test
	public void theStartedServerListsAndStreamsTheVideos() throws Exception {
		Host.addVideos();
		Host.start(new Intent(Intent.ACTION_MAIN));
		MediaServerServiceImpl server = MediaServerServiceImpl.getInstanceOrNull();
		MediaSource videos = server.getSources().get(0);
		List<Container> folders = videos.getContainers();

		assertEquals("Videos", videos.getTitle());
		assertEquals(2, folders.size());
		assertEquals("Camera", folders.get(0).getTitle());
		assertEquals("Movies", folders.get(1).getTitle());
		VideoItem beach = (VideoItem) folders.get(0).getItems().get(0);
		assertEquals("Beach", beach.getTitle());
		assertEquals("Camera", beach.getFirstPropertyValue(DIDLObject.Property.UPNP.ALBUM.class));
		// The expected date is formatted from the epoch value in the default time zone, not
		// written as a literal.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(1700000000000L)), beach.getFirstPropertyValue(DIDLObject.Property.DC.DATE.class));
		assertEquals(5, beach.getSize());
		// 90000 ms, which is 90 seconds, renders as 0:01:30: hours unpadded, minutes and seconds
		// two digits.
		assertEquals("0:01:30", beach.getFirstResource().getDuration());
		assertEquals("System", beach.getCreator());
		Item party = folders.get(0).getItems().get(1);
		assertEquals("party.mp4", party.getTitle());
		// The second item is expected to show its file name as the title and to carry no duration
		// at all, not a zero one.
		assertNull(party.getFirstResource().getDuration());

		String url = beach.getFirstResource().getValue();
		assertTrue(url.startsWith(server.getBaseUrl()));
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals("video/mp4", connection.getContentType());
		assertEquals("beach", new String(connection.getInputStream().readAllBytes()));
		// A content id that matches no item must answer 404, not drop the connection.
		connection = (HttpURLConnection) new URL(server.getBaseUrl() + "content/9.9.9").openConnection();
		assertEquals(404, connection.getResponseCode());

		DeviceManagerImpl.getInstanceOrNull().stop();
		// The null and failed-stream checks below rely on the stop having taken effect once settle
		// returns.
		Host.settle();
		assertNull(MediaServerServiceImpl.getInstanceOrNull());
		try {
			new URL(url).openStream();
			fail("the server still answers");
		} catch (IOException expected) {
		}
		Host.close();
	}

	@Test
	public void durationsRoundTripThroughTheTimeString() {
		assertEquals(90, ModelUtil.fromTimeString(Utils.formatDuration(90000L)));
		// 5400999 ms is 5400.999 s; the fraction is dropped rather than rounded, so the round trip
		// gives 5400.
		assertEquals(5400, ModelUtil.fromTimeString(Utils.formatDuration(5400999L)));
		// 360000000 ms is 100 hours, and the hour field widens to three digits instead of
		// wrapping.
		assertEquals("100:00:00", Utils.formatDuration(360000000L));
		assertEquals(3661, ModelUtil.fromTimeString("1:01:01.500"));
	}
}
