/*
 * Checks the three pages of the fixture screen: the full list of matches, the list filtered by
 * team name and the list filtered by a picked day. Before each test the default time zone is set
 * to UTC, the app is started, the played matches are written into the database and the fixture
 * screen is opened. The pager and its page loader are static members of FixtureView, so tests
 * drive them directly. Kick-off times are shown in the default zone, so the zone is saved when the
 * test object is built and restored after each test.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FixtureTest {

	/**
	 * Read when the test object is built, before openFixture changes the default, so restoreZone
	 * puts back the zone the run started with.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private CustomZoomAnimation main;
	private View screen;

	@Before
	public void openFixture() throws Exception {
		// With UTC as the default zone, match 1 reads "Jun 12, 2014 8:00 PM" in every run,
		// whatever zone the machine uses.
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		main = App.start();
		// Without the written results, no row would show a score or a penalty line.
		App.playFeedMatches(main);
		App.click(main.findViewById(R.id.btn_fixture));
		// All lists are looked up from this container, which holds whichever fixture page is
		// showing.
		screen = main.findViewById(R.id.fragment_container);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	/**
	 * Builds a fresh row view through the list's adapter and reads one of its TextViews.
	 */
	private String cell(int listId, int position, int viewId) {
		return App.text(App.row(screen, listId, position).findViewById(viewId));
	}

	@Test
	public void allMatchesInMatchOrderWithRoundDateVenueFlagsAndResults() {
		// One row for each of the 64 matches, in match-number order, so row n holds match n + 1.
		assertEquals(64, App.rows(screen, R.id.all_team_fixture));
		assertEquals("Group A - Match 1", cell(R.id.all_team_fixture, 0, R.id.text_one));
		assertEquals("Jun 12, 2014 8:00 PM", cell(R.id.all_team_fixture, 0, R.id.text_two));
		assertEquals("Arena de Sao Paulo", cell(R.id.all_team_fixture, 0, R.id.text_three));
		assertEquals("Group H - Match 48", cell(R.id.all_team_fixture, 47, R.id.text_one));
		assertEquals("Final - Match 64", cell(R.id.all_team_fixture, 63, R.id.text_one));
		View opening = App.row(screen, R.id.all_team_fixture, 0);
		assertNotNull(((android.widget.ImageView) opening.findViewById(R.id.flag_one)).getDrawable());
		assertEquals("3 - 1", App.text(opening.findViewById(R.id.text_result_spec)));
		// Match 1 ended in normal time, so its penalty line is hidden.
		assertEquals(View.GONE, opening.findViewById(R.id.text_penalty_spec).getVisibility());
		// Row 2 is match 3, which has no result, so its score line is hidden.
		assertEquals(View.GONE, App.row(screen, R.id.all_team_fixture, 2).findViewById(R.id.text_result_spec).getVisibility());

		View roundOf16 = App.row(screen, R.id.all_team_fixture, 48);
		assertEquals("Round of 16 - Match 49", App.text(roundOf16.findViewById(R.id.text_one)));
		assertEquals("1 - 1", App.text(roundOf16.findViewById(R.id.text_result_spec)));
		// Match 49 was level at 1 - 1 and its shootout ended 3 - 2.
		assertEquals("Tiebreaker : 3 - 2", App.text(roundOf16.findViewById(R.id.text_penalty_spec)));
		View placeholders = App.row(screen, R.id.all_team_fixture, 49);
		// Match 50's teams are still group placeholders, so neither flag is shown.
		assertEquals(View.GONE, placeholders.findViewById(R.id.flag_one).getVisibility());
		assertEquals(View.GONE, placeholders.findViewById(R.id.flag_two).getVisibility());

		App.click(screen.findViewById(R.id.button));
		// The first R.id.button found on the full-fixture page moves the pager to the next page,
		// index 1.
		assertEquals(1, FixtureView.pager.getCurrentItem());
	}

	@Test
	public void aNoonKickOffIsShownAndListedAtNoonGmt() {
		// Flags 0 open the file for reading and writing; the database is closed before the screen
		// is reopened so that the app reads the new time.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("wc_db.sqlite").getPath(), null, 0);
		db.execSQL("UPDATE Matches SET Time = '12:00' WHERE MatchNo = 3");
		db.close();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-03:00"));
		// Clicking the menu button again rebuilds the list in the GMT-3 zone, where 12:00 GMT
		// becomes 09:00 on the same day.
		App.click(main.findViewById(R.id.btn_fixture));
		assertEquals("Jun 13, 2014 9:00 AM", cell(R.id.all_team_fixture, 2, R.id.text_two));

		FixtureView.pageLoader(1);
		ShadowLooper.idleMainLooper();
		((EditText) screen.findViewById(R.id.search_text)).setText("spain");
		assertEquals("Jun 13, 2014 9:00 AM", cell(R.id.team_wise_fixture, 0, R.id.text_two));

		FixtureView.pageLoader(2);
		ShadowLooper.idleMainLooper();
		App.click(screen.findViewById(R.id.button_date_pick));
		Dialog picker = ShadowDialog.getLatestDialog();
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2014, 5, 13);
		App.click(picker.findViewById(R.id.set_button));
		// Three matches fall on 13 June; the one moved to noon is the second of them.
		assertEquals(3, App.rows(screen, R.id.date_wise_fixture));
		assertEquals("Spain", cell(R.id.date_wise_fixture, 1, R.id.team_one));
		assertEquals("Jun 13, 2014 9:00 AM", cell(R.id.date_wise_fixture, 1, R.id.text_two));
	}

	@Test
	public void byTeamListsTheMatchesWhoseEitherTeamContainsTheText() {
		FixtureView.pageLoader(1);
		ShadowLooper.idleMainLooper();
		EditText search = (EditText) screen.findViewById(R.id.search_text);
		search.setText("bra");
		// "bra" matches Brazil's three group matches and match 49, where Brazil also plays.
		assertEquals(4, App.rows(screen, R.id.team_wise_fixture));
		assertEquals("Group A - Match 1", cell(R.id.team_wise_fixture, 0, R.id.text_one));
		assertEquals("Group A - Match 33", cell(R.id.team_wise_fixture, 2, R.id.text_one));
		// Row 3 is match 49, showing its 1 - 1 score on the team page as well.
		assertEquals("1 - 1", cell(R.id.team_wise_fixture, 3, R.id.text_result_spec));
		search.setText("Zanzibar");
		// No team name contains the text, so the list is empty rather than left as it was.
		assertEquals(0, App.rows(screen, R.id.team_wise_fixture));

		App.click(screen.findViewById(R.id.button_by_date));
		assertEquals(2, FixtureView.pager.getCurrentItem());
		App.click(screen.findViewById(R.id.button));
		App.click(screen.findViewById(R.id.button_full_fixture));
		assertEquals(0, FixtureView.pager.getCurrentItem());
	}

	@Test
	public void byDateListsTheMatchesOfThePickedLocalDayAndCancelKeepsTheList() {
		FixtureView.pageLoader(2);
		ShadowLooper.idleMainLooper();
		// Before any day is picked, the by-date page lists all 64 matches.
		assertEquals(64, App.rows(screen, R.id.date_wise_fixture));
		App.click(screen.findViewById(R.id.button_date_pick));
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2014, 5, 12);
		App.click(picker.findViewById(R.id.set_button));
		assertFalse(picker.isShowing());
		assertEquals(1, App.rows(screen, R.id.date_wise_fixture));
		assertEquals("Brazil", cell(R.id.date_wise_fixture, 0, R.id.team_one));

		App.click(screen.findViewById(R.id.button_date_pick));
		((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2014, 5, 13);
		App.click(picker.findViewById(R.id.cancel_button));
		assertFalse(picker.isShowing());
		// Cancel leaves the 12 June list of one row even though 13 June was set in the picker.
		assertEquals(1, App.rows(screen, R.id.date_wise_fixture));
	}
}
