/*
 * Checks the menu button and the menu: the button opens and closes the sliding menu, and each menu
 * button shows its screen under its header and closes the menu.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Test
	public void menuButtonTogglesTheMenuAndEachMenuButtonBringsItsScreen() {
		CustomZoomAnimation main = App.start();
		assertFalse(main.getSlidingMenu().isMenuShowing());
		App.click(main.findViewById(R.id.menuBtn));
		assertTrue(main.getSlidingMenu().isMenuShowing());
		App.click(main.findViewById(R.id.menuBtn));
		assertFalse(main.getSlidingMenu().isMenuShowing());

		// Buttons and headers pair by index; Teams comes last, so the loop ends on the teams
		// screen.
		int[] buttons = {R.id.btn_fixture, R.id.btn_venue, R.id.btn_result, R.id.btn_point,
				R.id.btn_history, R.id.btn_about, R.id.btn_teams};
		String[] headers = {"Fixture", "Venue", "Match Results", "Point Tables", "World Cup History",
				"About Us", "Teams"};
		for (int i = 0; i < buttons.length; i++) {
			// Picking a screen closes the menu, so it is opened again before each button.
			App.click(main.findViewById(R.id.menuBtn));
			App.click(main.findViewById(buttons[i]));
			assertEquals(headers[i], App.header(main));
			assertFalse(main.getSlidingMenu().isMenuShowing());
		}
		// The teams screen is rebuilt with its full 40 rows after the other screens.
		assertEquals(40, App.rows(main.findViewById(R.id.fragment_container), R.id.team_list));
	}
}
