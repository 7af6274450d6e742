/*
 * Checks the history screen and the two pages loaded from assets. The history list opens a detail
 * screen for each tournament, and back returns to the list, also after a rotation. The point-table
 * and about screens load their HTML assets into WebViews; the test reads the same assets to check
 * their content.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	@Test
	public void historyShowsAYearWithAllAwardsAndAYearBeforeThem() {
		ActivityController<CustomZoomAnimation> controller = App.launch();
		CustomZoomAnimation main = controller.get();
		App.click(main.findViewById(R.id.btn_history));
		View screen = main.findViewById(R.id.fragment_container);
		// One row for each tournament from 1930 to 2010, 19 in all, oldest first.
		assertEquals(19, App.rows(screen, R.id.team_details_list));
		assertEquals("Year 1930", App.text(App.row(screen, R.id.team_details_list, 0).findViewById(R.id.year)));

		App.click(App.row(screen, R.id.team_details_list, 18));
		assertEquals("World Cup 2010", App.header(main));
		assertEquals("Host: South Africa\n\nChampion: Spain\nRunners Up: Netherlands\nThird Position: Germany"
				+ "\nFourth Position: Uruguay", App.text(main.findViewById(R.id.info_text)));
		assertEquals("Thomas Muller", App.text(main.findViewById(R.id.golden_boot)));
		assertEquals("Diego Forlan", App.text(main.findViewById(R.id.golden_ball)));
		assertEquals("Iker Casillas", App.text(main.findViewById(R.id.golden_glove)));

		App.back(main);
		App.click(App.row(screen, R.id.team_details_list, 0));
		assertEquals("World Cup 1930", App.header(main));
		assertEquals("Guillermo Stabile", App.text(main.findViewById(R.id.golden_boot)));
		// Awards missing for a year show "Not been introduced".
		assertEquals("Not been introduced", App.text(main.findViewById(R.id.golden_ball)));
		assertEquals("Not been introduced", App.text(main.findViewById(R.id.golden_glove)));

		// The detail screen is on the back stack when the activity is rebuilt; back must still
		// return to the full list.
		main = App.rotate(controller);
		App.back(main);
		assertEquals(19, App.rows(main.findViewById(R.id.fragment_container), R.id.team_details_list));
	}

	/**
	 * Reads the whole asset as UTF-8 and closes the stream, even if reading fails.
	 */
	private String asset(CustomZoomAnimation main, String name) throws Exception {
		try (InputStream in = main.getAssets().open(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void pointTablesAndAboutLoadTheirAssets() throws Exception {
		CustomZoomAnimation main = App.start();
		App.click(main.findViewById(R.id.btn_point));
		assertEquals("file:///android_asset/PointTable.html",
				shadowOf((WebView) main.findViewById(R.id.point_web_view)).getLastLoadedUrl());
		String table = asset(main, "PointTable.html");
		assertTrue(table.contains("<h4>Group H</h4>"));
		assertTrue(table.contains("<tr><td class=\"team\">South Korea</td><td>0</td>"));

		App.click(main.findViewById(R.id.btn_about));
		assertEquals("file:///android_asset/AboutUs.html",
				shadowOf((WebView) main.findViewById(R.id.about_web_view)).getLastLoadedUrl());
		assertTrue(asset(main, "AboutUs.html").contains("<h3>World Cup 2014</h3>"));
	}
}
