/*
 * Shows the finished matches of one group or one knockout round as a list, read from the app's
 * database through DataBaseAdapter. setString, or the saved state restored in onCreate, supplies
 * round and group. onViewCreated then builds a team-to-flag-mnemonic map and queries fixtures by
 * group when round is empty, or by round otherwise. It keeps rows whose HasResult is "1" and sorts
 * them by match number into whole_array. The inner ListAdapter renders whole_array with the shared
 * font, a formatted date, flag images from assets and score lines, and a tap on a row showing a
 * score or tiebreaker opens MatchResultDetails for that match.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class MatchResults extends Fragment {
	
	/**
	 * Root inflated in onCreateView; onViewCreated looks up the list inside it, and onDestroyView
	 * detaches it from its parent.
	 */
	View mRootResultView;
	/**
	 * An empty round selects group mode, where group names the Section whose teams' fixtures are
	 * listed; any other round goes to the round query and group is not read.
	 */
	public String round,group;
	
	DataBaseAdapter dbAdapter;
	
	/**
	 * Loaded in onViewCreated and applied by ListAdapter to every text view of a cell.
	 */
	public Typeface font;
	
	/**
	 * round must be non-null by the time onViewCreated runs, since it is compared with "" there,
	 * so call this before the fragment is shown unless a saved bundle restores it.
	 */
	public void setString(String rnd, String grp){
		
		round = rnd;
		group = grp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored fragment takes back the round and group that setString gave it.
		if(savedInstanceState != null){
			setString(savedInstanceState.getString("round"), savedInstanceState.getString("group"));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read back in onCreate.
		outState.putString("round", round);
		outState.putString("group", group);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout_ attributes are not resolved against
		// container; the view is kept in mRootResultView for onViewCreated and onDestroyView.
		mRootResultView = inflater.inflate(R.layout.match_result_view, null);
		
		return mRootResultView;
	}
	
	/**
	 * Filled in onViewCreated and read by ListAdapter by position; it lives as long as the
	 * fragment instance, across rebuilds of its view.
	 */
	ArrayList<MatchesEntry> whole_array = new ArrayList<MatchesEntry>();
	Map<String,String> map_flag,map;
	ListView match_results;
	ListAdapter adapter;
	Context context;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The list is built on every creation of the view, a restored one included.
			
			font = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Font/hobo_std.otf");
			
			match_results = (ListView) mRootResultView.findViewById(R.id.match_results);
			
			// A zero height and a null divider remove the ListView's own separators; each cell
			// carries its own divider image, which getView hides on the last row.
			match_results.setDividerHeight(0);
			match_results.setDivider(null);
			
			// Opened once here and closed at the end of this method, after every cursor it
			// returned has been closed.
			dbAdapter = new DataBaseAdapter(getActivity().getApplicationContext());
			dbAdapter.open();
			
			// Maps TeamName to Mnemonic; the mnemonic plus ".png" names the flag file under
			// Images/Flags in the assets.
			map_flag = new HashMap<String,String>();
			Cursor allFlag = dbAdapter.getFlagName();
			
			while(allFlag.moveToNext()){
				
				map_flag.put(allFlag.getString(allFlag.getColumnIndex("TeamName")), allFlag.getString(allFlag.getColumnIndex("Mnemonic")));
			}
			allFlag.close();
			
			// Maps each team name to the Section of its group, with one getTeamNameByGroup query
			// per group; a team listed under two sections keeps the last one read.
			map = new HashMap<String,String>();
			
			Cursor allGroup = dbAdapter.getAllGroups();

			while(allGroup.moveToNext()){

				String group_name = allGroup.getString(allGroup.getColumnIndex("Section"));

				Cursor teams_names = dbAdapter.getTeamNameByGroup(group_name);

				while(teams_names.moveToNext()){

					map.put(teams_names.getString(teams_names.getColumnIndex("TeamName")), group_name);
				}
				teams_names.close();
			}
			allGroup.close();
			
			// onViewCreated runs again each time the view is rebuilt, for example on return from
			// the back stack, while whole_array survives with the fragment, so without this the
			// rows would be added twice.
			whole_array.clear();
			
			Cursor result = null;
			
			// Group mode collects the group's team names and fetches the fixtures for that list;
			// round mode queries by round directly.
			if(round.equals("")){
				
				ArrayList<String> team_list = new ArrayList<String>();
				
				Cursor teams_names = dbAdapter.getTeamNameByGroup(group);
				while(teams_names.moveToNext()){

					team_list.add(teams_names.getString(teams_names.getColumnIndex("TeamName")));
				}
				teams_names.close();
				
				result = dbAdapter.getSpecificFixtureByGroup(team_list);
			}
			else{
				
				result = dbAdapter.getSpecificFixtureByRound(round);
			}
			
			// Only rows whose HasResult is non-null and exactly "1" become entries. Nullable
			// columns are stored as "", so the adapter can test for absence with equals("").
			while(result.moveToNext()){
				
				if(!result.isNull(result.getColumnIndex("HasResult"))){
					
			        if(result.getString(result.getColumnIndex("HasResult")).equals("1")){
			        	
			        	MatchesEntry matches = new MatchesEntry();
			        	
			        	matches.setMatchNo(result.getString(result.getColumnIndex("MatchNo")));
			        	matches.setRoundNo(result.getString(result.getColumnIndex("RoundNo")));
			        	matches.setDate(result.getString(result.getColumnIndex("Date")));
			        	matches.setTime(result.getString(result.getColumnIndex("Time")));
			        	matches.setVenue(result.getString(result.getColumnIndex("Venue")));
			        	matches.setTeam1(result.getString(result.getColumnIndex("Team1")));
			        	matches.setTeam2(result.getString(result.getColumnIndex("Team2")));
			        	
			        	if(!result.isNull(result.getColumnIndex("HasResult"))){
			        		matches.setHasResult(result.getString(result.getColumnIndex("HasResult")));
			        	}
			        	else{
			        		matches.setHasResult("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("Winner"))){
			        		matches.setWinner(result.getString(result.getColumnIndex("Winner")));
			        	}
			        	else{
			        		matches.setWinner("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("Loser"))){
			        		matches.setLoser(result.getString(result.getColumnIndex("Loser")));
			        	}
			        	else{
			        		matches.setLoser("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("IsExtraTime"))){
			        		matches.setIsExtraTime(result.getString(result.getColumnIndex("IsExtraTime")));
			        	}
			        	else{
			        		matches.setIsExtraTime("");
			        	}
			        	
			        	/****************************** Details Result here ****************************/
			        	
			        	if(!result.isNull(result.getColumnIndex("ScorerT1"))){
			        		matches.setScorerT1(result.getString(result.getColumnIndex("ScorerT1")));
			        	}
			        	else{
			        		matches.setScorerT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("ScorerT2"))){
			        		matches.setScorerT2(result.getString(result.getColumnIndex("ScorerT2")));
			        	}
			        	else{
			        		matches.setScorerT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("TotalShotsT1"))){
			        		matches.setTotalShotsT1(result.getString(result.getColumnIndex("TotalShotsT1")));
			        	}
			        	else{
			        		matches.setTotalShotsT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("TotalShotsT2"))){
			        		matches.setTotalShotsT2(result.getString(result.getColumnIndex("TotalShotsT2")));
			        	}
			        	else{
			        		matches.setTotalShotsT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("SOTT1"))){
			        		matches.setSOTT1(result.getString(result.getColumnIndex("SOTT1")));
			        	}
			        	else{
			        		matches.setSOTT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("SOTT2"))){
			        		matches.setSOTT2(result.getString(result.getColumnIndex("SOTT2")));
			        	}
			        	else{
			        		matches.setSOTT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("FoulsT1"))){
			        		matches.setFoulsT1(result.getString(result.getColumnIndex("FoulsT1")));
			        	}
			        	else{
			        		matches.setFoulsT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("FoulsT2"))){
			        		matches.setFoulsT2(result.getString(result.getColumnIndex("FoulsT2")));
			        	}
			        	else{
			        		matches.setFoulsT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("PossesionT1"))){
			        		matches.setPossesionT1(result.getString(result.getColumnIndex("PossesionT1")));
			        	}
			        	else{
			        		matches.setPossesionT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("PossesionT2"))){
			        		matches.setPossesionT2(result.getString(result.getColumnIndex("PossesionT2")));
			        	}
			        	else{
			        		matches.setPossesionT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("CornersT1"))){
			        		matches.setCornersT1(result.getString(result.getColumnIndex("CornersT1")));
			        	}
			        	else{
			        		matches.setCornersT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("CornersT2"))){
			        		matches.setCornersT2(result.getString(result.getColumnIndex("CornersT2")));
			        	}
			        	else{
			        		matches.setCornersT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("SavesT1"))){
			        		matches.setSavesT1(result.getString(result.getColumnIndex("SavesT1")));
			        	}
			        	else{
			        		matches.setSavesT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("SavesT2"))){
			        		matches.setSavesT2(result.getString(result.getColumnIndex("SavesT2")));
			        	}
			        	else{
			        		matches.setSavesT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("OffsidesT1"))){
			        		matches.setOffsidesT1(result.getString(result.getColumnIndex("OffsidesT1")));
			        	}
			        	else{
			        		matches.setOffsidesT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("OffsidesT2"))){
			        		matches.setOffsidesT2(result.getString(result.getColumnIndex("OffsidesT2")));
			        	}
			        	else{
			        		matches.setOffsidesT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("YellowT1"))){
			        		matches.setYellowT1(result.getString(result.getColumnIndex("YellowT1")));
			        	}
			        	else{
			        		matches.setYellowT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("YellowT2"))){
			        		matches.setYellowT2(result.getString(result.getColumnIndex("YellowT2")));
			        	}
			        	else{
			        		matches.setYellowT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("RedT1"))){
			        		matches.setRedT1(result.getString(result.getColumnIndex("RedT1")));
			        	}
			        	else{
			        		matches.setRedT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("RedT2"))){
			        		matches.setRedT2(result.getString(result.getColumnIndex("RedT2")));
			        	}
			        	else{
			        		matches.setRedT2("");
			        	}
			        	
			        	/******************************* Penalty here *****************************/
			        	
			        	if(!result.isNull(result.getColumnIndex("PenaltyShooterT1"))){
			        		matches.setPenaltyShooterT1(result.getString(result.getColumnIndex("PenaltyShooterT1")));
			        	}
			        	else{
			        		matches.setPenaltyShooterT1("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("PenaltyShooterT2"))){
			        		matches.setPenaltyShooterT2(result.getString(result.getColumnIndex("PenaltyShooterT2")));
			        	}
			        	else{
			        		matches.setPenaltyShooterT2("");
			        	}
			        	
			        	// ScoreT2 and PenaltyT2 follow the null test on their T1 partner, so each
			        	// pair is either read together or set empty together.
			        	if(!result.isNull(result.getColumnIndex("ScoreT1"))){
			        		matches.setScoreT1(result.getString(result.getColumnIndex("ScoreT1")));
			        		matches.setScoreT2(result.getString(result.getColumnIndex("ScoreT2")));
			        	}else{
			        		matches.setScoreT1("");
			        		matches.setScoreT2("");
			        	}
			        	
			        	if(!result.isNull(result.getColumnIndex("PenaltyT1"))){
			        		matches.setPenaltyT1(result.getString(result.getColumnIndex("PenaltyT1")));
			        		matches.setPenaltyT2(result.getString(result.getColumnIndex("PenaltyT2")));
			        	}
			        	else{
			        		matches.setPenaltyT1("");
			        		matches.setPenaltyT2("");
			        	}
			        	
			        	whole_array.add(matches);
			        }
				}
			}
			result.close();
			dbAdapter.close();
		
			// Sorts by numeric match number, so the list order does not depend on the row order
			// the queries return.
			Collections.sort(whole_array, new MatchComparator());
			
			// ListAdapter reads whole_array and font from this fragment, so both must be ready
			// before setAdapter.
			adapter = new ListAdapter(getActivity().getApplicationContext(),map_flag,map);
			match_results.setAdapter(adapter);
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * Renders whole_array as one fixture_cell_layout cell per entry and looks up flag mnemonics
	 * through flg.
	 */
	private class ListAdapter extends BaseAdapter{

		LayoutInflater inflater;
		Map<String,String> flg;

		public ListAdapter(Context context,Map<String,String> flg_nm, Map<String,String> grp_nm){

			inflater = LayoutInflater.from(context);
			this.flg = flg_nm;
		}

		@Override
		public int getCount() {

			return whole_array.size();
		}

		@Override
		public Object getItem(int position) {

			// Returns the position itself, not the entry; the entry is whole_array.get(position).
			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh cell is inflated on every call and convertView is not reused, so visibility
			// changes and click listeners from an earlier row never carry over.
			View v = inflater.inflate(R.layout.fixture_cell_layout, null);
			
			TextView vs = (TextView) v.findViewById(R.id.vs);
			vs.setTypeface(font);
			
			TextView text_one = (TextView) v.findViewById(R.id.text_one);
			text_one.setText("Match "+whole_array.get(position).getMatchNo());
			text_one.setTypeface(font);

			TextView text_two = (TextView) v.findViewById(R.id.text_two);
			// The "0" prefix and the " GMT" suffix shape the text for getDateOfString's input
			// pattern; Date "6/12/14" with Time "17:00" becomes "06/12/14 17:00 GMT".
			text_two.setText(getDateOfString("0"+whole_array.get(position).getDate()+" "+whole_array.get(position).getTime()+" GMT"));
			text_two.setTypeface(font);

			TextView text_three = (TextView) v.findViewById(R.id.text_three);
			text_three.setText(whole_array.get(position).getVenue());
			text_three.setTypeface(font);

			ImageView flag_one = (ImageView) v.findViewById(R.id.flag_one);
			try{
				// getBitmapFromAssets catches its own IOException and returns null, which leaves
				// the image empty; this catch handles any other exception raised while loading the
				// flag.
				flag_one.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam1()) + ".png"));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			
			ImageView flag_two = (ImageView) v.findViewById(R.id.flag_two);
			try{
				flag_two.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam2()) + ".png"));
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			TextView team_one = (TextView) v.findViewById(R.id.team_one);
			team_one.setText(whole_array.get(position).getTeam1());
			team_one.setTypeface(font);

			TextView team_two = (TextView) v.findViewById(R.id.team_two);
			team_two.setText(whole_array.get(position).getTeam2());
			team_two.setTypeface(font);
			
			// Set when either a score or a tiebreaker is shown; only then does the row get a click
			// listener.
			boolean found = false;

			TextView text_result_spec = (TextView) v.findViewById(R.id.text_result_spec);
			if(!whole_array.get(position).getScoreT1().equals("")){
				
				found = true;
				text_result_spec.setText(whole_array.get(position).getScoreT1()+" - "+whole_array.get(position).getScoreT2());
				text_result_spec.setTypeface(font);
			}
			else{
				// GONE takes the line out of the layout, so cells without a score keep no empty
				// gap.
				text_result_spec.setVisibility(View.GONE);
			}
			
			TextView text_penalty_spec = (TextView) v.findViewById(R.id.text_penalty_spec);
			if(!whole_array.get(position).getPenaltyT1().equals("")){
				
				found = true;
				text_penalty_spec.setText("Tiebreaker : "+whole_array.get(position).getPenaltyT1()+" - "+whole_array.get(position).getPenaltyT2());
				text_penalty_spec.setTypeface(font);
				
			}else{
				text_penalty_spec.setVisibility(View.GONE);
			}
			
			if(found == true){
				
				v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						MatchResultDetails obj= new MatchResultDetails();
						// Receives the entry and both flag file names, built the same way as for
						// the cell images.
						obj.setResultEntry(whole_array.get(position),flg.get(whole_array.get(position).getTeam1())+".png",flg.get(whole_array.get(position).getTeam2())+".png");
						
						// Replaces the shared container and adds the change to the back stack, so
						// Back returns to this list and onViewCreated rebuilds it.
						BaseActivity.frgmntMng.beginTransaction().replace(R.id.fragment_container, obj,"MatchResultDetails").addToBackStack(null).commit();
					}
				});
			}
			
			// INVISIBLE hides the last row's divider but keeps its space in the layout.
			if(position == (whole_array.size()-1)){

				ImageView divider = (ImageView) v.findViewById(R.id.divider_all_fixture);
				divider.setVisibility(View.INVISIBLE);

			}
			
			return v;
		}

	}
	
	/**
	 * Parses dateString as UTC with a US locale and reformats it in the device's default locale
	 * and time zone, since outputFormat sets neither. For example, "06/12/14 17:00 GMT" on an
	 * English-locale device at UTC+2 gives "Jun 12, 2014 7:00 PM"; the two-digit year is resolved
	 * by SimpleDateFormat relative to the current date.
	 */
	public String getDateOfString(String dateString){
		
		SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yy HH:mm 'GMT'", Locale.US);
        inputFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));

        SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a");

        Date date = null;
		try {
			date = inputFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        String outputText = outputFormat.format(date);

		return outputText;
	}
	
	/**
	 * Orders entries by MatchNo parsed as an int, ascending, so "9" sorts before "10", where a
	 * string compare would put "10" first; a MatchNo that is not an integer makes parseInt throw
	 * NumberFormatException during the sort.
	 */
	public class MatchComparator implements Comparator<MatchesEntry> {
		
	    @Override
	    public int compare(MatchesEntry m1, MatchesEntry m2) {
	    	
	    	if(Integer.parseInt(m1.getMatchNo()) < Integer.parseInt(m2.getMatchNo()))
	    		return -1;
	    	
	    	else if(Integer.parseInt(m1.getMatchNo()) > Integer.parseInt(m2.getMatchNo()))   
	    		return 1;
	    	
	    	else {
	    		
	    		return 0;
	    	}
	    }
	}
	
	/**
	 * Opens Images/Flags/<fileName> from the app's assets and decodes it, returning null if the
	 * open or read throws IOException; decodeStream itself returns null for data it cannot decode.
	 * The fragment must be attached, because getActivity() is called.
	 */
	public Bitmap getBitmapFromAssets(String fileName) {
	    AssetManager assetManager = getActivity().getApplicationContext().getAssets();
	    InputStream istr = null;
	    Bitmap bitmap = null;
	    try {
	        istr = assetManager.open("Images/Flags/"+fileName);
	        bitmap = BitmapFactory.decodeStream(istr);
	        istr.close();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }

	    return bitmap;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs each time the fragment resumes, including on return from MatchResultDetails, so the
		// shared header shows this screen's title again.
		BaseActivity.headerTxt.setText("Match Results");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Detaches the kept root view from its parent if it still has one.
		if (mRootResultView != null) {
		    ViewGroup parentViewGroup = (ViewGroup) mRootResultView.getParent();
		    if (parentViewGroup != null) {
		        parentViewGroup.removeView(mRootResultView);
		    }
		}
		
		// commitAllowingStateLoss lets the removal go through even after the activity has saved
		// its state, where commit would throw IllegalStateException.
		BaseActivity.frgmntMng.beginTransaction().remove(this).commitAllowingStateLoss();
	}
}
