/*
 * Checks the teams screen: the grouped team list, a team's details with its squad, back navigation
 * (also after a rotation) and player photos fetched from the local server into a folder on
 * external storage. Native graphics mode decodes real bitmaps, so the test can read a photo's
 * width.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamsTest {

	@Test
	public void tappingATeamShowsItsDetailsAndSquadAndBackReturnsToTheList() {
		ActivityController<CustomZoomAnimation> controller = App.launch();
		CustomZoomAnimation main = controller.get();
		View screen = main.findViewById(R.id.fragment_container);
		assertEquals("Group A", App.text(App.row(screen, R.id.team_list, 0).findViewById(R.id.table_header)));
		assertEquals("Brazil", App.text(App.row(screen, R.id.team_list, 1).findViewById(R.id.table_team_name)));
		// Each group takes five rows, a header and four teams, so Group H's header is row 35.
		assertEquals("Group H", App.text(App.row(screen, R.id.team_list, 35).findViewById(R.id.table_header)));
		// Row 4 is the last team of Group A, so its divider is hidden before the next header.
		assertEquals(View.INVISIBLE, App.row(screen, R.id.team_list, 4).findViewById(R.id.divider_team).getVisibility());

		App.click(App.row(screen, R.id.team_list, 1));
		assertEquals("Team Details", App.header(main));
		assertEquals("Brazil", App.text(main.findViewById(R.id.counrty_name)));
		assertEquals("20 Appearences\n5 Titles\n3 Ranking Position", App.text(main.findViewById(R.id.details_text_team)));
		assertNotNull(((ImageView) main.findViewById(R.id.counrty_image)).getDrawable());
		// Brazil's squad has three players; row 2 is Neymar.
		assertEquals(3, App.rows(screen, R.id.team_details_list));
		assertEquals("Neymar\nForward", App.text(App.row(screen, R.id.team_details_list, 2).findViewById(R.id.player_details)));

		App.back(main);
		assertEquals("Teams", App.header(main));

		App.click(App.row(screen, R.id.team_list, 1));
		main = App.rotate(controller);
		// The detail screen survives the rotation on the back stack, so back still returns to the
		// team list.
		App.back(main);
		assertEquals("Teams", App.header(main));
	}

	@Test
	public void missingPlayerPhotosAreDownloadedIntoTheCacheAndShown() throws Exception {
		Process server = App.startServer();
		try {
			CustomZoomAnimation main = App.start();
			View screen = main.findViewById(R.id.fragment_container);
			App.click(App.row(screen, R.id.team_list, 1));
			File photo = new File(Environment.getExternalStorageDirectory(), "WorldCup/neymar.png");
			// The photo is downloaded in the background; a non-empty file means the download
			// finished.
			App.waitFor(() -> photo.length() > 0);
			ImageView image = (ImageView) App.row(screen, R.id.team_details_list, 2).findViewById(R.id.player_image);
			assertEquals(48, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

			// Croatia's photos are not on the server: the rows stay without an image.
			App.back(main);
			App.click(App.row(screen, R.id.team_list, 2));
			assertEquals("Croatia", App.text(main.findViewById(R.id.counrty_name)));
			File missing = new File(Environment.getExternalStorageDirectory(), "WorldCup/luka_modric.png");
			App.waitFor(() -> missing.exists());
			// A photo missing from the server leaves an empty file behind, and the row shows no
			// image.
			assertEquals(0, missing.length());
			assertNull(((ImageView) App.row(screen, R.id.team_details_list, 1).findViewById(R.id.player_image)).getDrawable());
		} finally {
			App.stopServer(server);
		}
	}
}
