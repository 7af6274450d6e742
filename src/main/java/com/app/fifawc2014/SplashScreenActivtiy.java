/*
 * Splash activity that prepares the database and then hands over to CustomZoomAnimation. onCreate
 * relaxes the thread policy so the file work in copyDatabase can run on the main thread, then
 * copies the bundled database if this app version has not done so yet. Each resume posts
 * startanimate after 3000 ms, which fades the image out and posts changeactivity 500 ms later.
 * changeactivity finishes this activity and starts the next one. onPause removes both callbacks,
 * so no pending switch runs while the activity is paused.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class SplashScreenActivtiy extends Activity {

	ImageView ss;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		// permitAll disables StrictMode checks on this thread, so the disk reads and writes in
		// copyDatabase raise no policy violations.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		 StrictMode.setThreadPolicy(policy);
		copyDatabase();
		ss = (ImageView) findViewById(R.id.splashscreen);
	}

	@Override
	public void onResume() {
		super.onResume();
		handler.postDelayed(startanimate, 3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The next resume posts them again.
		handler.removeCallbacks(startanimate);
		handler.removeCallbacks(changeactivity);
	}

	private Handler handler = new Handler();
	private Runnable startanimate = new Runnable() {
		public void run() {
			Animation myFadeOutAnimation = AnimationUtils.loadAnimation(SplashScreenActivtiy.this, R.anim.fade_out);
			ss.startAnimation(myFadeOutAnimation);
			handler.postDelayed(changeactivity, 500);
		}
	};
	public static String fileName = Environment.getExternalStorageDirectory() + "/WorldCup/";

	private Runnable changeactivity = new Runnable() {
		public void run() {
			ss.setVisibility(View.GONE);
			Intent intent = new Intent(SplashScreenActivtiy.this, CustomZoomAnimation.class);
			finish();
			startActivity(intent);
		}
	};
	
	// Copies the bundled database into the app's databases folder once per app version
	public void copyDatabase()
	{
		File cacheFolder = new File(Environment.getExternalStorageDirectory() + "/WorldCup");
		if (!cacheFolder.exists()) 
		{
				cacheFolder.mkdir();
		}
		try {
					PackageInfo pInfo;
					pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					SharedPreferences sps = getSharedPreferences("FIFAWC2014Database",Context.MODE_PRIVATE);
					// The fallback "DEFAULT" differs from a real version name, so the copy runs on
					// a fresh install. It runs again whenever versionName changes, overwriting the
					// file already in place.
					if (!(sps.getString("VERSIONNUMBER", "DEFAULT"))
							.equals(pInfo.versionName)) {
						// The platform's databases folder, where DataBaseAdapter's helper opens it.
						File dbFolder = getDatabasePath("wc_db.sqlite").getParentFile();

						if (!dbFolder.exists()) {
							dbFolder.mkdir();
						}
						try (InputStream dbIn = getAssets().open("wc_db.sqlite");
								OutputStream dbOut = new FileOutputStream(
									dbFolder.getAbsolutePath() + File.separator
											+ "wc_db.sqlite")) {

							byte[] buffer = new byte[1024];
							int lenth;

							// Copies in 1024-byte chunks. read returns -1 at the end of the
							// stream, which ends the loop.
							while ((lenth = dbIn.read(buffer)) > 0) {

								dbOut.write(buffer, 0, lenth);
							}
							dbOut.flush();
							// The new version is saved once the copy is whole. If the copy throws,
							// it is attempted again at the next start.
							sps.edit()
									.putString("VERSIONNUMBER", pInfo.versionName)
									.commit();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
		} catch (PackageManager.NameNotFoundException e1) {
				e1.printStackTrace();
	  	}

	}

}
