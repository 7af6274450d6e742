/*
 * Handles push messaging for the app. On registration it stores the registration ID in shared
 * preferences and posts it to the app's server. On each message it turns the comma-separated text
 * into a multi-line notification that opens the splash screen. The stored ID and the post work as
 * a pair, since a failed post removes the ID again, while the unregister and error callbacks only
 * log.
 */
package com.app.fifawc2014;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gcm.GCMBaseIntentService;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class GCMIntentService extends GCMBaseIntentService {

	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "FIFAWC2014";
	/**
	 * Static, so it counts across messages for the life of the process; each message gets the next
	 * ID and so shows as a separate notification rather than replacing the last one.
	 */
	private static int NOTIFICATION_ID = 0;
	public GCMIntentService() {
		super(SENDER_ID);
	}

	
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.e(TAG, "onRegistered: registrationId=" + registrationId);
		SharedPreferences sp = getSharedPreferences("FIFAWC2014Database", MODE_PRIVATE);
		// The ID is saved before the network call; a failed post drops it again.
		sp.edit().putString("RegistrationID", registrationId).commit();
		postRegistrationId(registrationId);
	}

	protected void postRegistrationId(String registrationId) {
		try {
			DefaultHttpClient hc = new DefaultHttpClient();
			ResponseHandler<String> res = new BasicResponseHandler();
			// The ID goes into the query string as received, and the POST has no body.
			HttpPost postMethod = new HttpPost("http://www.worldcup.example/WorldCup/wc/register.php?regId="+registrationId);
			// Any failure here, including a network error or an error status, is caught below.
			String response = hc.execute(postMethod, res);	
			System.out.println(response);
		} catch (Exception e) {
			e.printStackTrace();
			// Without a stored ID the next resume of the main screen registers again.
			getSharedPreferences("FIFAWC2014Database", MODE_PRIVATE).edit().remove("RegistrationID").commit();
		}
	}
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.e(TAG, "onUnregistered: registrationId=" + registrationId);
	}
	
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The appended empty string lets logging survive a missing extra, but the split below then
		// throws NullPointerException.
		Log.v("Push Message", intent.getStringExtra("message")+"");
	    // Each comma starts a new line: "Goal,Brazil 1-0" shows as "Goal" above "Brazil 1-0".
	    // split always yields at least one part, so message[0] exists.
	    String message[] = intent.getStringExtra("message").split(",");
	    StringBuilder msg = new StringBuilder();
	    msg.append(message[0]);
	    for(int i = 1; i < message.length;i++)
	    {
	        msg.append("\n"+message[i]);
	    }
		String title = context.getResources().getString(R.string.app_name);
	    int icon = R.drawable.ic_launcher;

		NotificationManager notificationManager = (NotificationManager) 
		context.getSystemService(Context.NOTIFICATION_SERVICE); 
		// The joined text also serves as the ticker text, stamped with the current time.
		Notification notification = new Notification(icon, msg.toString(), System.currentTimeMillis());
		Intent notifIntent = new Intent(context, SplashScreenActivtiy.class);
		// Every message uses request code 0 and no flags, so all notifications share one
		// PendingIntent to the splash screen.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notifIntent, 0);
		// Tapping dismisses the notification, and the default sound plays.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		
		// The custom layout replaces the standard view, with the app name as the title and the
		// joined text below it.
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
		contentView.setTextViewText(R.id.title, title);
		contentView.setTextViewText(R.id.text, msg.toString());
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(NOTIFICATION_ID++, notification); 
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(TAG, "onError: errorId=" + errorId);
	}

}
