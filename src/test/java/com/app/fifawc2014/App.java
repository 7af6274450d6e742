package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Test helpers: the app started as the launcher starts it, its lists, and the stand-in server. */
final class App {

	static final File SERVER_LOG = new File("target/stub-server.log");

	private App() {
	}

	/** The splash copies the bundled database, then the main screen comes up as the splash starts it. */
	static ActivityController<CustomZoomAnimation> launch() {
		Robolectric.buildActivity(SplashScreenActivtiy.class).create();
		ActivityController<CustomZoomAnimation> main = Robolectric.buildActivity(CustomZoomAnimation.class).setup();
		ShadowLooper.idleMainLooper();
		return main;
	}

	static CustomZoomAnimation start() {
		return launch().get();
	}

	/** The main screen destroyed and made anew with its saved state, as a rotation does. */
	static CustomZoomAnimation rotate(ActivityController<CustomZoomAnimation> main) {
		main.recreate();
		ShadowLooper.idleMainLooper();
		return main.get();
	}

	/** Writes the played matches of the stand-in server's store with the app's own update call. */
	static void playFeedMatches(Context context) throws Exception {
		List<String> lines = Files.readAllLines(new File("stubs/server/matches.tsv").toPath(), StandardCharsets.UTF_8);
		String[] fields = lines.get(0).split("\t");
		DataBaseAdapter db = new DataBaseAdapter(context).open();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			MatchesEntry entry = new MatchesEntry();
			for (int i = 0; i < fields.length; i++) {
				MatchesEntry.class.getDeclaredField(fields[i]).set(entry, values[i]);
			}
			assertEquals(1, db.updateMatchInformation(entry, entry.getMatchNo()));
		}
		db.close();
	}

	/** Team1, Team2, HasResult, ScoreT1, PenaltyT2 and IsExtraTime of a match, as the database holds them. */
	static String[] match(Context context, String matchNo) {
		DataBaseAdapter db = new DataBaseAdapter(context).open();
		Cursor row = db.getMatchInformationByMatchNo(matchNo);
		row.moveToFirst();
		String[] values = {row.getString(row.getColumnIndex("Team1")), row.getString(row.getColumnIndex("Team2")),
				row.getString(row.getColumnIndex("HasResult")), row.getString(row.getColumnIndex("ScoreT1")),
				row.getString(row.getColumnIndex("PenaltyT2")), row.getString(row.getColumnIndex("IsExtraTime"))};
		row.close();
		db.close();
		return values;
	}

	static void click(View view) {
		assertTrue(view.performClick());
		ShadowLooper.idleMainLooper();
	}

	/** Back, as the platform's Activity.onBackPressed does it (Robolectric's only finishes). */
	static void back(CustomZoomAnimation main) {
		assertTrue(main.getFragmentManager().popBackStackImmediate());
		ShadowLooper.idleMainLooper();
	}

	static String header(CustomZoomAnimation main) {
		return text(main.findViewById(R.id.headerTxt));
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	static View row(View root, int listId, int position) {
		ListView list = (ListView) root.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	static int rows(View root, int listId) {
		return ((ListView) root.findViewById(listId)).getAdapter().getCount();
	}

	/** Runs the main looper until the condition holds, while background tasks go on: 15 s at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Starts stubs/server/StubServer.java on port 80, logging to SERVER_LOG. */
	static Process startServer() throws Exception {
		SERVER_LOG.delete();
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"stubs/server/StubServer.java").redirectErrorStream(true).redirectOutput(SERVER_LOG).start();
		waitFor(() -> {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
		return server;
	}

	static void stopServer(Process server) throws InterruptedException {
		server.destroy();
		server.waitFor();
	}

	static String serverLog() {
		try {
			return new String(Files.readAllBytes(SERVER_LOG.toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
