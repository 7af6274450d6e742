/*
 * Checks start-up: the splash waits before handing over to the main screen, and it copies the
 * bundled database when needed. The splash's timer must halt while the splash is in the background
 * and must start the main screen only once. The database copy is made again after a failed copy or
 * when the stored version name differs, and is skipped otherwise, so local changes survive a
 * restart.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashLeadsToTheMainScreenWithTheTeamsList() {
		SplashScreenActivtiy splash = Robolectric.buildActivity(SplashScreenActivtiy.class).setup().get();
		// 3.5 s of looper time lets the splash delay run out.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CustomZoomAnimation.class.getName(), next.getComponent().getClassName());

		CustomZoomAnimation main = Robolectric.buildActivity(CustomZoomAnimation.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("Teams", ((TextView) main.findViewById(R.id.headerTxt)).getText().toString());
		ListAdapter teams = ((ListView) main.findViewById(R.id.team_list)).getAdapter();
		int headers = 0;
		for (int i = 0; i < teams.getCount(); i++) {
			TextView header = (TextView) teams.getView(i, null, null).findViewById(R.id.table_header);
			if (header != null) {
				headers++;
			}
		}
		// Eight groups, each with one header row and four team rows, give 8 headers among 40 rows.
		assertEquals(8, headers);
		assertEquals(40, teams.getCount());
		TextView first = (TextView) teams.getView(0, null, null).findViewById(R.id.table_header);
		assertEquals("Group A", first.getText().toString());
	}

	@Test
	public void leavingTheSplashHoldsItsTimerAndComingBackStartsTheMainScreenOnce() {
		ActivityController<SplashScreenActivtiy> splash = Robolectric.buildActivity(SplashScreenActivtiy.class).setup();
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		// After 1 s the splash goes to the background; 4 more seconds pass, more than the delay,
		// yet nothing is started.
		splash.pause().stop();
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		splash.restart().resume();
		// After the return, a full 3.5 s passes and exactly one start is recorded; the second read
		// returns null.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		assertNotNull(shadowOf(splash.get()).getNextStartedActivity());
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void aCopyThatFailsIsTriedAgainAtTheNextStart() {
		Context app = RuntimeEnvironment.getApplication();
		File database = app.getDatabasePath("wc_db.sqlite");
		// a folder in the database's place makes the copy fail
		assertTrue(database.mkdirs());
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		// Removing the folder lets the second splash make the copy, which shows that the first
		// failure did not mark the copy as done.
		assertTrue(database.delete());
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		assertEquals("Brazil", App.match(app, "1")[0]);
	}

	@Test
	public void theBundledDatabaseIsCopiedOncePerVersionName() {
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		DataBaseAdapter db = new DataBaseAdapter(app).open();
		MatchesEntry renamed = new MatchesEntry();
		renamed.setMatchNo("1");
		renamed.setTeam1("Renamed");
		db.updateMatchInformation(renamed, "1");
		db.close();

		// With the version name unchanged, a new splash keeps the edited row.
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		assertEquals("Renamed", App.match(app, "1")[0]);
		app.getSharedPreferences("FIFAWC2014Database", Context.MODE_PRIVATE).edit()
				.putString("VERSIONNUMBER", "0.9").commit();
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		assertEquals("Brazil", App.match(app, "1")[0]);
	}
}
