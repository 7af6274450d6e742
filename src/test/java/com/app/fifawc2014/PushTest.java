/*
 * Checks push messaging: the first resume starts the registration service, and the id it gets is
 * stored in preferences and posted to the local server. A later resume starts no new registration
 * once the id has been posted; if the post failed, the next resume registers again. A received
 * message becomes an auto-cancelling notification whose text breaks the message at each comma and
 * whose tap opens the splash.
 */
package com.app.fifawc2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void theFirstResumeRegistersAndTheIdIsStoredAndPosted() throws Exception {
		Process server = App.startServer();
		try {
			ActivityController<CustomZoomAnimation> main = App.launch();
			Application app = RuntimeEnvironment.getApplication();
			// The service is only recorded as started, so the test builds it from the recorded
			// intent and runs its command.
			Intent registration = shadowOf(app).getNextStartedService();
			assertEquals(GCMIntentService.class.getName(), registration.getComponent().getClassName());
			Robolectric.buildService(GCMIntentService.class, registration).create().startCommand(0, 1);

			SharedPreferences prefs = app.getSharedPreferences("FIFAWC2014Database", Context.MODE_PRIVATE);
			App.waitFor(() -> prefs.getString("RegistrationID", null) != null);
			String id = prefs.getString("RegistrationID", null);
			// The server log line with the stored id shows the post reached the server.
			App.waitFor(() -> App.serverLog().contains("registered " + id + "\n"));

			main.pause().resume();
			// With the id stored and posted, resuming starts no service.
			assertNull(shadowOf(app).getNextStartedService());
		} finally {
			App.stopServer(server);
		}
	}

	@Test
	public void anIdThatCouldNotBePostedIsRegisteredAgainAtTheNextResume() throws Exception {
		ActivityController<CustomZoomAnimation> main = App.launch();
		Application app = RuntimeEnvironment.getApplication();
		// the server is down: the post fails
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class,
				shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
		// The service stops itself after the failed post, so waiting for that ensures the post was
		// tried.
		App.waitFor(() -> shadowOf(service).isStoppedBySelf());
		main.pause().resume();
		// The failed post leaves the app to register again on the next resume.
		assertNotNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aMessageBecomesANotificationThatOpensTheSplash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "a,b,c");
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		App.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);

		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		View content = notification.contentView.apply(app, null);
		assertEquals("FIFA World Cup 2014", App.text(content.findViewById(R.id.title)));
		// Each comma in the message becomes a line break: "a,b,c" shows as three lines.
		assertEquals("a\nb\nc", App.text(content.findViewById(R.id.text)));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SplashScreenActivtiy.class.getName(), tap.getComponent().getClassName());
	}
}
