/*
 * Runs the app's main screen: a sliding side menu whose buttons swap section fragments into one
 * container. On each resume it does three things in order: it refreshes the local SQLite database
 * from a bundled asset, fetches match data from a remote JSON feed if a network is present, and
 * requests push registration. onCreate must run before the other methods because it sets sp,
 * slidingMenu and the static frgmntMng and headerTxt that they use. FetchEntries downloads on a
 * background thread, then writes each parsed match through DataBaseAdapter. copyDatabase finishes
 * before the fetch starts, so those writes land on the copied file.
 */
package com.app.fifawc2014;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends SlidingActivity implements View.OnClickListener {

	/**
	 * Opened on the same preferences file that copyDatabase uses; registrationId reads
	 * RegistrationID from it.
	 */
	SharedPreferences sp;
	FrameLayout fragment_container, menuLayout;
	/**
	 * Static, so these hold the views of whichever instance ran onCreate last; each onCreate
	 * reassigns them.
	 */
	public static TextView headerTxt;
	public static FragmentManager frgmntMng;
	SlidingMenu slidingMenu;
	Button menuBtn;
	
	SlidingMenu.CanvasTransformer mTransformer;

    /**
     * The transformer is only stored here and applied in onCreate through
     * setBehindCanvasTransformer, so the caller decides how the menu behind the content is drawn
     * while it slides.
     */
    public BaseActivity(SlidingMenu.CanvasTransformer transformer) {
        mTransformer = transformer;
    }

	/**
	 * Replaces the app database with the wc_db.sqlite asset once per app version. The stored
	 * VERSIONNUMBER defaults to "DEFAULT", so a first run copies. A later install with a new
	 * versionName copies again, overwriting rows the feed had updated. Because this runs on every
	 * resume, the version check is what keeps later resumes from copying.
	 */
	public void copyDatabase() {
		SharedPreferences sps = getSharedPreferences("FIFAWC2014Database", Context.MODE_PRIVATE);
		File cacheFolder = new File(Environment.getExternalStorageDirectory()+"/WorldCup");
		if (!cacheFolder.exists()) {
			cacheFolder.mkdir();
		}
		PackageInfo pInfo;
		try {
			pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			if(!sps.getString("VERSIONNUMBER", "DEFAULT").equals(pInfo.versionName)){
				// The parent of the path SQLite opens wc_db.sqlite from may not exist yet on a
				// fresh install, so it is created before the output stream opens a file inside it.
				File dbFolder = getDatabasePath("wc_db.sqlite").getParentFile();
				if (!dbFolder.exists()) {
					dbFolder.mkdir();
				}
				try (InputStream dbIn = getAssets().open("wc_db.sqlite");
						OutputStream dbOut = new FileOutputStream(dbFolder.getAbsolutePath() + File.separator + "wc_db.sqlite")) {
					int lenth;
					byte[] buffer = new byte[1024];
					// Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
					// loop.
					while ((lenth = dbIn.read(buffer)) > 0) {
						dbOut.write(buffer, 0, lenth);
					}
					dbOut.flush();
					// Saved once the copy is whole, so that a failed copy is tried again.
					sps.edit().putString("VERSIONNUMBER", pInfo.versionName).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns true whenever getActiveNetworkInfo reports any network, without consulting that
	 * network's connection state.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.front_layout);
		setBehindContentView(R.layout.menu_layout);		
		
		sp = getSharedPreferences("FIFAWC2014Database", Context.MODE_PRIVATE);
		headerTxt = (TextView) findViewById(R.id.headerTxt);
		fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
		menuBtn = (Button) findViewById(R.id.menuBtn);
		// The header button opens or closes the menu, depending on its current state.
		menuBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				slidingMenu.toggle();
			}
		});
		
		//add sliding menu
		menuLayout = (FrameLayout) findViewById(R.id.menuLayout);
		
		slidingMenu = getSlidingMenu();
		slidingMenu.setTouchModeAbove(1);
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setFadeDegree(0.35f);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setBehindCanvasTransformer(mTransformer);
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// The behind offset is how much of the content stays visible with the menu open, so
		// subtracting the menu background's width makes the open menu exactly as wide as that
		// image. Example: a 1080-pixel-wide screen and a 600-pixel background give an offset of
		// 480.
		slidingMenu.setBehindOffset(size.x - menuLayout.getBackground().getIntrinsicWidth());
		
		Button btn_teams = (Button)findViewById(R.id.btn_teams);
		btn_teams.setOnClickListener(this);
		
		Button btn_fixture = (Button)findViewById(R.id.btn_fixture);
		btn_fixture.setOnClickListener(this);
		
		Button btn_venue = (Button)findViewById(R.id.btn_venue);
		btn_venue.setOnClickListener(this);
		
		Button btn_result = (Button)findViewById(R.id.btn_result);
		btn_result.setOnClickListener(this);
		
		Button btn_point = (Button)findViewById(R.id.btn_point);
		btn_point.setOnClickListener(this);
		
		Button btn_history = (Button)findViewById(R.id.btn_history);
		btn_history.setOnClickListener(this);
		
		Button btn_about = (Button)findViewById(R.id.btn_about);
		btn_about.setOnClickListener(this);
		
		// Teams is the starting section, and the header text is set to match it.
		frgmntMng = getFragmentManager();
		frgmntMng.beginTransaction()
		.replace(R.id.fragment_container, new TeamView(), "TeamView")
		.commit();
		headerTxt.setText("Teams");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs before the fetch is started, so a fresh copy of the asset never overwrites rows the
		// fetch has just written.
		copyDatabase();
		if(isNetworkConnected()==true){
			new FetchEntries(getApplicationContext())
					.execute(new String[] { "http://www.worldcup-feed.example/WorldCup/worldcup.php" });
		}
		registrationId();
	}

	@Override
	public void onClick(View v) {
        // Popping inclusively to the root clears every fragment pushed on the back stack, so the
        // chosen section replaces a clean container. An id outside the branches below only clears
        // the stack and leaves the menu open.
        frgmntMng.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        
		if (v.getId() == R.id.btn_teams) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new TeamView(), "TeamView")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_fixture) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new FixtureView(), "FixtureView")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_venue) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new VenueView(), "VenueView")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_result) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new ResultRounds(), "ResultRounds")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_point) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new PointView(), "PointView")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_history) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new History(), "History")
					.commit();
			slidingMenu.toggle();
		} else if (v.getId() == R.id.btn_about) {
			frgmntMng.beginTransaction()
					.replace(R.id.fragment_container, new AboutView(), "AboutView")
					.commit();
			slidingMenu.toggle();
		}
	}

	/**
	 * Inner class, so it can only be created with an enclosing BaseActivity. The context passed in
	 * is used only to open DataBaseAdapter.
	 */
	public class FetchEntries extends AsyncTask<String, String, String> {
		Context context;
		DataBaseAdapter dbAdapter;

		public FetchEntries(Context cnt) {
			context = cnt;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... arg0) {
			String responseString = null;
			HttpClient httpclient = new DefaultHttpClient();

			try {
				HttpResponse response = httpclient.execute(new HttpGet(arg0[0]));
				StatusLine statusLine = response.getStatusLine();
				if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					response.getEntity().writeTo(out);
					out.close();
					// toString decodes the bytes with the platform's default charset.
					responseString = out.toString();
				} else {
					// Closes the connection.
					response.getEntity().getContent().close();
					throw new IOException(statusLine.getReasonPhrase());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				dbAdapter = new DataBaseAdapter(context);
				dbAdapter.open();
				JSONObject json = new JSONObject(result);
				// getString turns a nested object into its JSON text, so Results and Matches parse
				// whether the feed sends them as objects or as quoted JSON strings.
				JSONObject result_string = new JSONObject(json.getString("Results"));
				JSONArray matches_array = new JSONArray(result_string.getString("Matches"));
				// Each element is copied field by field, then updated in the database keyed by its
				// MatchNo. A missing key throws JSONException and stops the loop, with the earlier
				// matches already written.
				for (int i = 0; i < matches_array.length(); i++) {
					JSONObject arrayPart = matches_array.getJSONObject(i);
					MatchesEntry entry = new MatchesEntry();
					entry.setMatchNo(arrayPart.getString("MatchNo"));
					entry.setRoundNo(arrayPart.getString("RoundNo"));
					entry.setRoundMatchNo(arrayPart.getString("RoundMatchNo"));
					entry.setDate(arrayPart.getString("Date"));
					entry.setTime(arrayPart.getString("Time"));
					entry.setVenue(arrayPart.getString("Venue"));
					entry.setTeam1(arrayPart.getString("Team1"));
					entry.setTeam2(arrayPart.getString("Team2"));
					entry.setHasResult(arrayPart.getString("HasResult"));
					entry.setWinner(arrayPart.getString("Winner"));
					entry.setLoser(arrayPart.getString("Loser"));
					entry.setIsExtraTime(arrayPart.getString("IsExtraTime"));
					entry.setScoreT1(arrayPart.getString("ScoreT1"));
					entry.setScoreT2(arrayPart.getString("ScoreT2"));
					entry.setScorerT1(arrayPart.getString("ScorerT1"));
					entry.setScorerT2(arrayPart.getString("ScorerT2"));
					entry.setTotalShotsT1(arrayPart.getString("TotalShotsT1"));
					entry.setTotalShotsT2(arrayPart.getString("TotalShotsT2"));
					entry.setSOTT1(arrayPart.getString("SOTT1"));
					entry.setSOTT2(arrayPart.getString("SOTT2"));
					entry.setFoulsT1(arrayPart.getString("FoulsT1"));
					entry.setFoulsT2(arrayPart.getString("FoulsT2"));
					entry.setPossesionT1(arrayPart.getString("PossesionT1"));
					entry.setPossesionT2(arrayPart.getString("PossesionT2"));
					entry.setCornersT1(arrayPart.getString("CornersT1"));
					entry.setCornersT2(arrayPart.getString("CornersT2"));
					entry.setSavesT1(arrayPart.getString("SavesT1"));
					entry.setSavesT2(arrayPart.getString("SavesT2"));
					entry.setOffsidesT1(arrayPart.getString("OffsidesT1"));
					entry.setOffsidesT2(arrayPart.getString("OffsidesT2"));
					entry.setYellowT1(arrayPart.getString("YellowT1"));
					entry.setYellowT2(arrayPart.getString("YellowT2"));
					entry.setRedT1(arrayPart.getString("RedT1"));
					entry.setRedT2(arrayPart.getString("RedT2"));
					entry.setIsPenalty(arrayPart.getString("IsPenalty"));
					entry.setPenaltyT1(arrayPart.getString("PenaltyT1"));
					entry.setPenaltyT2(arrayPart.getString("PenaltyT2"));
					entry.setPenaltyShooterT1(arrayPart.getString("PenaltyShooterT1"));
					entry.setPenaltyShooterT2(arrayPart.getString("PenaltyShooterT2"));
					dbAdapter.updateMatchInformation(entry,arrayPart.getString("MatchNo"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closed also when there was no response or a field was missing.
				dbAdapter.close();
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
	}

	/**
	 * Asks GCM for registration while the stored RegistrationID is missing or empty. This method
	 * never stores the ID itself, so it requests registration again on every resume until
	 * something else saves RegistrationID.
	 */
	public void registrationId() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		if (sp.getString("RegistrationID", null) == null
				|| sp.getString("RegistrationID", null).equals(""))
			GCMRegistrar.register(this, GCMIntentService.SENDER_ID);

	}

	@Override
	protected void onDestroy() {
		// Exceptions from GCMRegistrar.onDestroy are logged and swallowed so that super.onDestroy
		// still runs.
		try {
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "" + e.getMessage());
		}
		super.onDestroy();
	}
}
