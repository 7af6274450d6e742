/*
 * Shows one match's result as HTML in a WebView. A caller hands over the match and both flag
 * strings through setResultEntry before the view is created. onViewCreated then calls
 * setResultPage. That method reads an HTML template from the assets, replaces each ###...###
 * placeholder with match data and loads the page. getReplaceString turns each team's scorer list
 * into HTML lines. The onResume and onDestroyView steps match those of HistoryDetails.
 */
package com.app.fifawc2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

public class MatchResultDetails extends Fragment{
	View mRootResultDetailsView;
	Context context;
	MatchesEntry match_entry;
	String flag_one,flag_two;

	/**
	 * Each flag string is used whole and through its first three characters as the team code, so
	 * each needs at least three characters.
	 */
	public void setResultEntry(MatchesEntry entry,String team1_flag,String team2_flag){
		match_entry = entry;
		flag_one = team1_flag;
		flag_two = team2_flag;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootResultDetailsView = inflater.inflate(R.layout.match_result_details, null);
		return mRootResultDetailsView;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page is built only when there is no saved state.
        if (savedInstanceState == null) {
        	setResultPage();
        	Log.v("Tag", "Flag One: "+flag_one);
        	Log.v("Tag", "Flag Two: "+flag_two);
        }
	}
	
	public void setResultPage(){
		String processed_html = null;
		
		WebView result_web_view = (WebView)mRootResultDetailsView.findViewById(R.id.result_web_view);
		result_web_view.getSettings().setJavaScriptEnabled(true); // enable javascript
		
		try {
			InputStream in_put = getActivity().getAssets().open("ResultDetails.html");
			// The whole asset is read into a single buffer of the size reported by available(),
			// then decoded with the platform default charset.
			int size = in_put.available();
			byte[] buffer = new byte[size];
		    in_put.read(buffer);
		    in_put.close();

		    // byte buffer into a string
		    processed_html = new String(buffer);	
		    
		    // fill the template placeholders with the match data
		    processed_html = processed_html.replace("###T1FLAG###",flag_one);
		    // The first three characters of the flag string become the team code, e.g. a flag
		    // starting "BRA" gives "BRA".
		    processed_html = processed_html.replace("###T1MNUMONIC###",flag_one.substring(0, 3));
		    processed_html = processed_html.replace("###T1GOAL###",match_entry.getScoreT1());
		    processed_html = processed_html.replace("###T2GOAL###",match_entry.getScoreT2());
		    processed_html = processed_html.replace("###T2MNUMONIC###",flag_two.substring(0, 3));
		    processed_html = processed_html.replace("###T2FLAG###",flag_two);
		    // Only team 1's penalty value is checked. For example, 4 and 3 give "(4 - 3)"; with no
		    // value the placeholder is removed.
		    if (match_entry.getPenaltyT1() != null && !match_entry.getPenaltyT1().equals("")){
		    	processed_html = processed_html.replace("###PENALTYRESULT###","("+match_entry.getPenaltyT1()+" - "+match_entry.getPenaltyT2()+")");
		    }else{
		    	processed_html = processed_html.replace("###PENALTYRESULT###","");
		    }
		    processed_html = processed_html.replace("###T1SCORERS###",getReplaceString(match_entry.getScorerT1()));
		    processed_html = processed_html.replace("###T2SCORERS###",getReplaceString(match_entry.getScorerT2()));
		    processed_html = processed_html.replace("###T1TOTALSHOTS###",match_entry.getTotalShotsT1());
		    processed_html = processed_html.replace("###T2TOTALSHOTS###",match_entry.getTotalShotsT2());
		    processed_html = processed_html.replace("###T1SHOTSONTARGET###",match_entry.getSOTT1());
		    processed_html = processed_html.replace("###T2SHOTSONTARGET###",match_entry.getSOTT2());
		    processed_html = processed_html.replace("###T1FOULS###",match_entry.getFoulsT1());
		    processed_html = processed_html.replace("###T2FOULS###",match_entry.getFoulsT2());
		    processed_html = processed_html.replace("###T1POSSESION###",match_entry.getPossesionT1());
		    processed_html = processed_html.replace("###T2POSSESION###",match_entry.getPossesionT2());
		    processed_html = processed_html.replace("###T1CORNERS###",match_entry.getCornersT1());
		    processed_html = processed_html.replace("###T2CORNERS###",match_entry.getCornersT2());
		    processed_html = processed_html.replace("###T1SAVES###",match_entry.getSavesT1());
		    processed_html = processed_html.replace("###T2SAVES###",match_entry.getSavesT2());
		    processed_html = processed_html.replace("###T1OFFSIDES###",match_entry.getOffsidesT1());
		    processed_html = processed_html.replace("###T2OFFSIDES###",match_entry.getOffsidesT2());
		    processed_html = processed_html.replace("###T1RED###",match_entry.getRedT1());
		    processed_html = processed_html.replace("###T2RED###",match_entry.getRedT2());
		    processed_html = processed_html.replace("###T1YELLOW###",match_entry.getYellowT1());
		    processed_html = processed_html.replace("###T2YELLOW###",match_entry.getYellowT2());
		    
		    Log.v("Processed HTML",processed_html);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		// If the asset could not be read, processed_html is still null and nothing is loaded.
		if (processed_html != null) {
	        // The base URL is the asset folder, so relative paths in the template resolve against
	        // the app's assets.
	        result_web_view.loadDataWithBaseURL("file:///android_asset/", processed_html, "text/html", "utf-8", null);
	    }
	}
	
	/**
	 * Turns a comma-separated scorer list into HTML lines with a minute mark after each minute.
	 * Example: "Neymar 23-71,Oscar 90 (P)" becomes "Neymar 23',71'<br />Oscar 90'(P)".
	 */
	public String getReplaceString(String name){
		StringBuilder strbldr = new StringBuilder();
		String return_string = "";
		
		// Null or empty input gives an empty string.
		if (name != null && !name.equals("")){
			String[] temp_name = name.trim().split(",");
			// The order of the replaces matters. First the space before (OG) or (P) is dropped.
			// Then a mark is put in front of the tag. Then each "-" between minutes becomes "',".
			strbldr.append(temp_name[0].trim().replace(" (OG)", "(OG)").replace(" (P)", "(P)").replace("(OG)", "'(OG)").replace("(P)", "'(P)").replace("-", "',"));
			// Adds the mark after the entry's last minute.
			strbldr.append("'");
			
			if(temp_name.length > 1){
				for (int i = 1;i < temp_name.length;i++){
					strbldr.append("<br />");
					strbldr.append(temp_name[i].trim().replace(" (OG)", "(OG)").replace(" (P)", "(P)").replace("(OG)", "'(OG)").replace("(P)", "'(P)").replace("-", "',"));
					strbldr.append("'");
				}
			}
			return_string = strbldr.toString();
		}else{
			return_string = "";
		}
		// When an entry ends in (OG) or (P), the closing mark lands after the tag; these replaces
		// remove it because a mark already comes before the tag.
		return return_string.replace("(OG)'", "(OG)").replace("(P)'", "(P)");
	}

	@Override
	public void onResume() {
		super.onResume();
		// The header text here is fixed and does not depend on the match.
		BaseActivity.headerTxt.setText("Match Result Details");
	}

    @Override
    public void onAttach(Activity activity) {
            super.onAttach(activity);
            context = activity;
    }
    
    @Override
    public void onDestroyView() 
    {
            super.onDestroyView(); 
            if (mRootResultDetailsView != null) 
            {
                    ViewGroup parentViewGroup = (ViewGroup) mRootResultDetailsView.getParent();
                    if (parentViewGroup != null) 
                    {
                            parentViewGroup.removeView(mRootResultDetailsView);
                    }
            }
            // As in HistoryDetails, the fragment removes itself through BaseActivity's shared
            // manager and allows state loss.
            BaseActivity.frgmntMng.beginTransaction().remove(this).commitAllowingStateLoss();
    }
	
}
