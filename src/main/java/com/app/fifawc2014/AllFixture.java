/*
 * Builds a list of every match from the local database and binds it to a ListView found inside a
 * view handed in by the caller. The constructor runs init at once, which reads a team-to-flag map
 * and a team-to-group map, loads all fixtures into whole_array, sorts them by match number and
 * attaches the inner adapter. For each row the adapter reads whole_array and both maps, formats
 * the kickoff time and loads flag images from assets. A button in the same view calls
 * FixtureView.pageLoader with 1 when clicked.
 */
package com.app.fifawc2014;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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

public class AllFixture implements View.OnClickListener{
	/**
	 * Both fields are set before init runs, because init finds views under viewRoot and reaches
	 * the assets and the database through context.
	 */
	public AllFixture(View viewRoot,Context context1)
	{
		mRootAllFixtureView = viewRoot;
		context = context1;	
		init();
	}
	Map<String,String> map,map_flag;
	ListView all_team_fixture;
	DataBaseAdapter dbAdapter;
	Map<String,ArrayList<MatchesEntry>> result; 
	View mRootAllFixtureView;
	ListAdapter adapter;
	Context context;
	public Typeface font;
	/**
	 * Holds every fixture in match-number order once init finishes; the adapter indexes into it
	 * directly by row position.
	 */
	ArrayList<MatchesEntry> whole_array = new ArrayList<MatchesEntry>();
	public void init()
	{
		font =Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");
		all_team_fixture = (ListView)mRootAllFixtureView.findViewById(R.id.all_team_fixture);
        // A zero height and a null divider remove the list's own separators; each row carries its
        // own divider image instead.
        all_team_fixture.setDividerHeight(0);
        all_team_fixture.setDivider(null); 
        Button button = (Button)mRootAllFixtureView.findViewById(R.id.button); 
        button.setOnClickListener(this);
			dbAdapter = new DataBaseAdapter(context);
			dbAdapter.open();
			// Maps team name to its flag mnemonic, which later becomes the file stem under
			// Images/Flags.
			Map<String, String> map_flag = new HashMap<String,String>();
			Cursor cursor_flag = dbAdapter.getFlagName();
			while(cursor_flag.moveToNext())
			{
				map_flag.put(cursor_flag.getString(cursor_flag.getColumnIndex("TeamName")),cursor_flag.getString(cursor_flag.getColumnIndex("Mnemonic")));
			}
			cursor_flag.close();
			// Maps team name to group section by listing each group and then the teams in it; a
			// team found in two groups keeps the section read last.
			Map<String,String> map = new HashMap<String,String>();
			Cursor cursor_group = dbAdapter.getAllGroups();
			while(cursor_group.moveToNext())
			{
				String section = cursor_group.getString(cursor_group.getColumnIndex("Section"));
				Cursor cursor_teams = dbAdapter.getTeamNameByGroup(section);
				while(cursor_teams.moveToNext())
				{
					map.put(cursor_teams.getString(cursor_teams.getColumnIndex("TeamName")), section);
				}
				cursor_teams.close();
			}
			cursor_group.close();
			// Cleared first so that calling init again does not append duplicate rows.
			whole_array.clear();
			Cursor match_cursor = dbAdapter.getAllFixtureInformation();
				while(match_cursor.moveToNext())
				{
					MatchesEntry matchEntry = new MatchesEntry();
					matchEntry.setMatchNo(match_cursor.getString(match_cursor.getColumnIndex("MatchNo")));
					matchEntry.setRoundNo(match_cursor.getString(match_cursor.getColumnIndex("RoundNo")));
					matchEntry.setDate(match_cursor.getString(match_cursor.getColumnIndex("Date")));
					matchEntry.setTime(match_cursor.getString(match_cursor.getColumnIndex("Time")));
					matchEntry.setVenue(match_cursor.getString(match_cursor.getColumnIndex("Venue")));
					matchEntry.setTeam1(match_cursor.getString(match_cursor.getColumnIndex("Team1")));
					matchEntry.setTeam2(match_cursor.getString(match_cursor.getColumnIndex("Team2")));
					// A null ScoreT1 marks a match with no result; both scores then become empty
					// strings, which getView treats as "no score". Only ScoreT1 is tested, so
					// ScoreT2 is read whenever ScoreT1 is present.
					if(!match_cursor.isNull(match_cursor.getColumnIndex("ScoreT1")))
					{
						matchEntry.setScoreT1(match_cursor.getString(match_cursor.getColumnIndex("ScoreT1")));
						matchEntry.setScoreT2(match_cursor.getString(match_cursor.getColumnIndex("ScoreT2")));
					}
					else
					{
						matchEntry.setScoreT1("");
						matchEntry.setScoreT2("");
					}
					// The penalty pair follows the same rule: empty strings make getView hide the
					// tiebreaker line.
					if(!match_cursor.isNull(match_cursor.getColumnIndex("PenaltyT1")))
					{
						matchEntry.setPenaltyT1(match_cursor.getString(match_cursor.getColumnIndex("PenaltyT1")));
						matchEntry.setPenaltyT2(match_cursor.getString(match_cursor.getColumnIndex("PenaltyT2")));
					}
					else
					{
						matchEntry.setPenaltyT1("");
						matchEntry.setPenaltyT2("");
					}
					whole_array.add(matchEntry);
				}
				match_cursor.close();
				dbAdapter.close();
				// Sorting after all rows are loaded gives numeric match order whatever order the
				// query returned.
				Collections.sort(whole_array, new MatchComparator());
				adapter = new ListAdapter(context, map_flag , map);
				all_team_fixture.setAdapter(adapter);
	}
	/**
	 * The input is parsed as UTC, but hour_format has no zone set, so the result is in the
	 * device's default zone: month abbreviation, day, four-digit year, then 12-hour time with
	 * AM/PM.
	 */
	public String getDateOfString(String date)
	{
		@SuppressWarnings("deprecation")
		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm 'GMT'",Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		SimpleDateFormat hour_format = new SimpleDateFormat("MMM dd, yyyy h:mm a");
		Date dt = null;
		try {
			dt = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String dateString = hour_format.format(dt);
		return dateString;
	} 
	/**
	 * When opening fails, the exception is printed and null is returned; decodeStream also returns
	 * null for data it cannot decode.
	 */
	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager am = context.getAssets();
		InputStream is = null;
		Bitmap b = null;
		try {
			is = am.open("Images/Flags/" + fileName);
			b = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return b;
	}
	
	/**
	 * flg maps team name to flag mnemonic and grp maps team name to group section; the rows
	 * themselves come from the enclosing whole_array.
	 */
	private class ListAdapter extends BaseAdapter
	{
		Map<String, String> flg, grp;
		LayoutInflater inflater;

		public ListAdapter(Context context,  Map<String, String> flg_nm, Map<String, String> grp_nm) 
		{			
			inflater = LayoutInflater.from(context);
			this.flg = flg_nm;		
			this.grp = grp_nm;		 
		}

		@Override
		public int getCount() {
			return whole_array.size();
		}
		@Override
		public Object getItem(int position) {
			return position;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on each call, so every visibility change below starts from
			// the layout's defaults.
			View v = inflater.inflate(R.layout.fixture_cell_layout, null);
			
			TextView vs = (TextView) v.findViewById(R.id.vs);
			vs.setTypeface(font);
			String round_title = null;
			// Only group-stage rows (R1) need a lookup, and the group is keyed by Team1. Any round
			// code other than R1, RO16, QF, SF and PO3 is labelled Final.
			if(whole_array.get(position).getRoundNo().equals("R1"))
			{	
				try
				{	round_title = "Group " +grp.get(whole_array.get(position).getTeam1()).toString();
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			else if(whole_array.get(position).getRoundNo().equals("RO16"))
				round_title = "Round of 16";
			else if(whole_array.get(position).getRoundNo().equals("QF"))
				round_title = "Quarter Final";
			else if(whole_array.get(position).getRoundNo().equals("SF"))
				round_title = "Semifinal";
			else if(whole_array.get(position).getRoundNo().equals("PO3"))
				round_title = "Play Off For 3rd";
			else 
				round_title = "Final";
			TextView text_one = (TextView) v.findViewById(R.id.text_one);
			text_one.setText(round_title +" - Match "+whole_array.get(position).getMatchNo());
			text_one.setTypeface(font);
			TextView text_two = (TextView) v.findViewById(R.id.text_two);
			// The stored date and time are joined with a leading "0" and a trailing " GMT" to fit
			// the pattern that getDateOfString parses.
			text_two.setText(getDateOfString("0"+whole_array.get(position).getDate()+" "+whole_array.get(position).getTime()+" GMT")); 
			text_two.setTypeface(font);
			TextView text_three = (TextView) v.findViewById(R.id.text_three);
			text_three.setText(whole_array.get(position).getVenue());
			text_three.setTypeface(font);
			ImageView flag_one = (ImageView) v.findViewById(R.id.flag_one);
			// Both team names must have at least two characters, because charAt(1) is read.
			char c = whole_array.get(position).getTeam1().charAt(0);
			char c1 = whole_array.get(position).getTeam1().charAt(1);
			// placeholder names such as "A1" (letter then digit) have no flag
			if((((c>='a' && c<='z')||(c>='A' && c<='Z')) && (c1>='0' && c1<='9'))) 
			{
				flag_one.setVisibility(View.GONE);
			}
			else
			{
				try
				{
					// The flag file is the mnemonic plus ".png". A team missing from flg gives
					// "null.png", which fails to open and leaves the image unset.
					flag_one.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam1())+".png"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			ImageView flag_two = (ImageView) v.findViewById(R.id.flag_two);
			c = whole_array.get(position).getTeam2().charAt(0);
			c1 = whole_array.get(position).getTeam2().charAt(1);
			if((((c>='a' && c<='z')||(c>='A' && c<='Z')) && (c1>='0' && c1<='9'))) 
			{
				flag_two.setVisibility(View.GONE);
			}
			else
			{
				try
				{
					flag_two.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam2())+".png"));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			TextView team_one = (TextView) v.findViewById(R.id.team_one);
			team_one.setText(whole_array.get(position).getTeam1());
			team_one.setTypeface(font);
			TextView team_two = (TextView) v.findViewById(R.id.team_two);
			team_two.setText(whole_array.get(position).getTeam2());
			team_two.setTypeface(font);
			TextView text_result_spec = (TextView) v.findViewById(R.id.text_result_spec);
			// The empty ScoreT1 that init sets for matches without a result hides the score line.
			if(!whole_array.get(position).getScoreT1().equals(""))
			{
				text_result_spec.setText(whole_array.get(position).getScoreT1()+" - "+whole_array.get(position).getScoreT2());
				text_result_spec.setTypeface(font);
			}
			else
			{
				text_result_spec.setVisibility(View.GONE);
			}
			TextView text_penalty_spec = (TextView) v.findViewById(R.id.text_penalty_spec);
			if(!whole_array.get(position).getPenaltyT1().equals(""))
			{
				text_penalty_spec.setText("Tiebreaker : "+whole_array.get(position).getPenaltyT1()+" - "+whole_array.get(position).getPenaltyT2());
				text_penalty_spec.setTypeface(font);
			}
			else
			{
				text_penalty_spec.setVisibility(View.GONE);
			}
			// The last row hides its bottom divider; INVISIBLE keeps the space the divider takes,
			// unlike GONE.
			if(position==whole_array.size()-1)
			{
				ImageView divider = (ImageView) v.findViewById(R.id.divider_all_fixture);
				divider.setVisibility(View.INVISIBLE);
			}
			return v;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.button :
			FixtureView.pageLoader(1);
			break;
		}
	}
	/**
	 * Orders by MatchNo as an integer, so "9" sorts before "10", where string order would put it
	 * after. A non-numeric MatchNo throws NumberFormatException.
	 */
	public class MatchComparator implements Comparator<MatchesEntry> {
		  public int compare(MatchesEntry m1, MatchesEntry m2) {
			  if(Integer.parseInt(m1.getMatchNo())<Integer.parseInt(m2.getMatchNo()))
				  return -1;
			  else if(Integer.parseInt(m1.getMatchNo())>Integer.parseInt(m2.getMatchNo()))
				  return 1;
			  else
				  return 0;
		    }

	}
}
