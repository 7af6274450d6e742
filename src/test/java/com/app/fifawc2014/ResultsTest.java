/*
 * Checks the results screens: a list of rounds leads to groups or straight to a round's played
 * matches, and each match opens an HTML details page. Before each test the played matches are
 * written into the database and the results screen opens with its six rounds. Only matches with a
 * result are listed. Back must walk the same screens in reverse, also after the activity is
 * rebuilt.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	private ActivityController<CustomZoomAnimation> controller;
	private CustomZoomAnimation main;
	private View screen;

	@Before
	public void openResults() throws Exception {
		controller = App.launch();
		main = controller.get();
		App.playFeedMatches(main);
		App.click(main.findViewById(R.id.btn_result));
		screen = main.findViewById(R.id.fragment_container);
		assertEquals(6, App.rows(screen, R.id.round_list));
	}

	private String match(int position) {
		// Reads the title of a row in the played-match list.
		return App.text(App.row(screen, R.id.match_results, position).findViewById(R.id.text_one));
	}

	/**
	 * Opens a match's details and returns the HTML that was loaded into the WebView with a base
	 * URL.
	 */
	private String details(int position) {
		App.click(App.row(screen, R.id.match_results, position));
		assertEquals("Match Result Details", App.header(main));
		return shadowOf((WebView) main.findViewById(R.id.result_web_view)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void aGroupListsItsPlayedMatchesOnlyAndOpensTheirDetails() {
		App.click(App.row(screen, R.id.round_list, 0));
		// Row 0 is the group stage, which lists the eight groups before their matches.
		assertEquals(8, App.rows(screen, R.id.group_name_list));
		assertEquals("Group A", App.text(App.row(screen, R.id.group_name_list, 0).findViewById(R.id.year)));
		App.click(App.row(screen, R.id.group_name_list, 0));
		assertEquals(3, App.rows(screen, R.id.match_results));
		assertEquals("Match 1", match(0));
		assertEquals("Match 2", match(1));
		// Group A's played matches are 1, 2 and 17, in match-number order.
		assertEquals("Match 17", match(2));

		String page = details(0);
		// The flag path is relative, so it resolves against the base URL given to the WebView.
		assertTrue(page.contains("Images/Flags/BRA.png\" width=\"60\"><br>BRA</td>"));
		assertTrue(page.contains("3 - 1<br></td>"));
		assertTrue(page.contains("<td>Neymar 29',71'(P)<br />Oscar 90+1'</td>"));
		assertTrue(page.contains("<td>Marcelo 11'(OG)</td>"));
		assertTrue(page.contains("<td>54</td><td>Possession (%)</td><td>46</td>"));
		assertTrue(page.contains("<td>2</td><td>Yellow Cards</td><td>1</td>"));
	}

	@Test
	public void aKnockoutRoundListsItsPlayedMatchesWithThePenaltyResult() {
		// Row 2's round has no played match, so its list is empty.
		App.click(App.row(screen, R.id.round_list, 2));
		assertEquals(0, App.rows(screen, R.id.match_results));
		App.back(main);
		App.click(App.row(screen, R.id.round_list, 1));
		assertEquals(1, App.rows(screen, R.id.match_results));
		assertEquals("Match 49", match(0));

		String page = details(0);
		// The shootout score follows the match score in parentheses.
		assertTrue(page.contains("1 - 1<br>(3 - 2)</td>"));
		assertTrue(page.contains("<br>CHI</td>"));
		assertTrue(page.contains("<td>David Luiz 18'</td><td>Scorers</td><td>Alexis Sanchez 32'</td>"));
		assertTrue(page.contains("<td>22</td><td>Total Shots</td><td>11</td>"));
	}

	@Test
	public void afterRotationsBackStillShowsTheFilledResultScreens() {
		App.click(App.row(screen, R.id.round_list, 0));
		App.click(App.row(screen, R.id.group_name_list, 0));
		details(0);
		main = App.rotate(controller);
		// The old container belonged to the destroyed activity, so it is looked up again after
		// each rotation.
		screen = main.findViewById(R.id.fragment_container);
		App.back(main);
		assertEquals(3, App.rows(screen, R.id.match_results));
		main = App.rotate(controller);
		screen = main.findViewById(R.id.fragment_container);
		App.back(main);
		// A second rotation keeps the group list on the back stack.
		assertEquals(8, App.rows(screen, R.id.group_name_list));
		App.back(main);
		assertEquals(6, App.rows(screen, R.id.round_list));
	}
}
