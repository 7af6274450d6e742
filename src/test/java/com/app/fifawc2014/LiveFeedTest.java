/*
 * Checks the feed fetch that runs when the main screen resumes: with the local server up, played
 * matches from the feed are written into the database; with it down, the screen shows the shipped
 * data. Rows the feed does not cover keep their shipped values.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LiveFeedTest {

	@Test
	public void resumingTheMainScreenWritesTheFeedsMatchesIntoTheDatabase() throws Exception {
		Process server = App.startServer();
		try {
			CustomZoomAnimation main = App.start();
			// The fetch runs in the background, so the test idles the looper until match 49's
			// HasResult turns to "1".
			App.waitFor(() -> "1".equals(App.match(main, "49")[2]));
			String[] knockout = App.match(main, "49");
			assertEquals("Brazil", knockout[0]);
			assertEquals("Chile", knockout[1]);
			assertEquals("1", knockout[3]);
			assertEquals("2", knockout[4]);
			assertEquals("1", knockout[5]);
			assertEquals("3", App.match(main, "1")[3]);
			// Match 50 is not in the feed, so it keeps its placeholder team, HasResult "0" and no
			// score.
			String[] notInFeed = App.match(main, "50");
			assertEquals("C1", notInFeed[0]);
			assertEquals("0", notInFeed[2]);
			assertNull(notInFeed[3]);
		} finally {
			App.stopServer(server);
		}
	}

	@Test
	public void withTheServerDownTheMainScreenComesUpWithTheShippedData() throws Exception {
		CustomZoomAnimation main = App.start();
		// the fetch fails at once with the connection refused; its onPostExecute then runs here
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(40, App.rows(main.findViewById(R.id.fragment_container), R.id.team_list));
		assertEquals("A1", App.match(main, "49")[0]);
		assertEquals("0", App.match(main, "1")[2]);
	}
}
