/*
 * Shows the record for one World Cup year, chosen by calling setString before the view is created.
 * onAttach stores the activity as the context. onViewCreated uses that context to query
 * DataBaseAdapter for the year and copy the columns into text views. onResume puts the year into
 * the shared header text of BaseActivity. onDestroyView detaches the root view and removes the
 * fragment through BaseActivity's shared fragment manager.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class HistoryDetails extends Fragment{
	View mRootHistoryDetails;
	Context context;
	public Typeface font;
	String history_year;
	DataBaseAdapter dbAdapter;
	
	/**
	 * Must run before onViewCreated and onResume, which both read history_year for the query and
	 * the header.
	 */
	public void setString(String year){
		history_year = year;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Inflated without a parent and kept in a field, so onViewCreated can find the text views
		// and onDestroyView can detach it.
		mRootHistoryDetails = inflater.inflate(R.layout.history_details, null);
		return mRootHistoryDetails;
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Data is queried and shown only when there is no saved state, so a recreated fragment
        // skips the database read.
        if (savedInstanceState == null) {
        	String host_name = null,champion_name = null, runners_up_name = null, third = null, fourth = null,golden_boot = null,golden_ball = null , golden_glove = null;
            
            /*Fetching the data corresponding to the cup year*/
            dbAdapter = new DataBaseAdapter(context);
			dbAdapter.open();
			Cursor history_entry = dbAdapter.getAllHistoryInformation(history_year);
			// Each pass overwrites every local, so if the query returns several rows for a year,
			// the last row's values are shown.
			while (history_entry.moveToNext()){
				host_name = history_entry.getString(history_entry.getColumnIndex("HostCountry"));
				champion_name = history_entry.getString(history_entry.getColumnIndex("Champion"));
				runners_up_name = history_entry.getString(history_entry.getColumnIndex("RunnersUp"));
				third = history_entry.getString(history_entry.getColumnIndex("Third"));
				fourth = history_entry.getString(history_entry.getColumnIndex("Fourth"));
				golden_boot = history_entry.getString(history_entry.getColumnIndex("GoldenBoot"));
				// A null GoldenBall or GoldenGlove column becomes the fixed text "Not been
				// introduced" instead of null.
				if (!history_entry.isNull(history_entry.getColumnIndex("GoldenBall"))){
					golden_ball = history_entry.getString(history_entry.getColumnIndex("GoldenBall"));
				}else{
					golden_ball = "Not been introduced";
				}
				if (!history_entry.isNull(history_entry.getColumnIndex("GoldenGlove"))){
					golden_glove = history_entry.getString(history_entry.getColumnIndex("GoldenGlove"));
				}else{
					golden_glove = "Not been introduced";
				}
			}
			
			// Cursor and adapter are closed before the views are touched; the values are already
			// copied into locals.
			history_entry.close();
			dbAdapter.close();
			
			/*Set finalized data into textviews*/
			TextView info_text = (TextView)mRootHistoryDetails.findViewById(R.id.info_text);
			info_text.setText("Host: "+host_name+"\n\nChampion: "+champion_name+""
          		+ "\nRunners Up: "+runners_up_name+""
          		+ "\nThird Position: "+third+""
      			+ "\nFourth Position: "+fourth);
			TextView golden_boot_text = (TextView)mRootHistoryDetails.findViewById(R.id.golden_boot);
			golden_boot_text.setText(golden_boot);
			// An empty award string leaves that view's text as the layout defines it.
			if (!golden_ball.equals("")){
				TextView golden_ball_text = (TextView)mRootHistoryDetails.findViewById(R.id.golden_ball);
				golden_ball_text.setText(golden_ball);
			}
			if (!golden_glove.equals("")){
				TextView golden_glove_text = (TextView)mRootHistoryDetails.findViewById(R.id.golden_glove);
				golden_glove_text.setText(golden_glove);
			}
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		// For example, a year of "1998" sets the header to "World Cup 1998".
		BaseActivity.headerTxt.setText("World Cup "+history_year);
	}
	
    @Override
    public void onAttach(Activity activity) {
            super.onAttach(activity);
            // Kept for building DataBaseAdapter in onViewCreated; onAttach runs before the view is
            // created, so it is set by then.
            context = activity;
    }
    
    @Override
    public void onDestroyView() 
    {
            super.onDestroyView(); 
            if (mRootHistoryDetails != null) 
            {
                    // Removes the kept root view from whatever parent currently holds it.
                    ViewGroup parentViewGroup = (ViewGroup) mRootHistoryDetails.getParent();
                    if (parentViewGroup != null) 
                    {
                            parentViewGroup.removeView(mRootHistoryDetails);
                    }
            }
            // The fragment also removes itself. commitAllowingStateLoss lets this commit go ahead
            // even after the activity's state has been saved.
            BaseActivity.frgmntMng.beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
