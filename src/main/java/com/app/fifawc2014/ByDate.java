/*
 * Shows football fixtures from a local database as a scrolling list, either all matches or only
 * those on a day picked in a date dialog. The constructor runs init, which wires the buttons and
 * the picker dialog, builds two team lookup maps, loads every fixture into whole_array sorted by
 * match number and attaches the inner ListAdapter. The adapter reads whole_array and the maps
 * directly, so refilling whole_array and setting a new adapter is how generateFixtureByDate
 * changes what is listed. The dbAdapter created in init is closed at its end and reopened for each
 * date filter, so init must run first.
 */
package com.app.fifawc2014;

import android.app.Dialog;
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
import android.widget.DatePicker;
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

public class ByDate implements View.OnClickListener {
	
	Context context;
	View mRootByDateView;
	/**
	 * Team name to the group Section it was listed under, used to title first-round rows.
	 */
	Map<String, String> map;
	/**
	 * Team name to its Mnemonic, which becomes the flag image file name.
	 */
	Map<String, String> map_flag;
	
	/**
	 * Shared list backing the adapter; init and generateFixtureByDate each clear and refill it.
	 */
	ArrayList<MatchesEntry> whole_array = new ArrayList<MatchesEntry>();
	
	ListView date_wise_fixture;
	DataBaseAdapter dbAdapter;
	public Typeface font;
	ListAdapter adapter;
	
	Dialog picker_all;
	DatePicker date_picker;
	
	/**
	 * The view must contain button, button_date_pick and date_wise_fixture, because init looks
	 * them up at once and also reads the database here.
	 */
	public ByDate(View view, Context cnt)
	{
		mRootByDateView = view;
		context = cnt;
		init();
	}

	/**
	 * Initiates the objects of specific classes.
	 */	
	
	public void init() {
		
		Button button = (Button) mRootByDateView.findViewById(R.id.button);
		button.setOnClickListener(this);
		
		Button button_date_pick = (Button) mRootByDateView.findViewById(R.id.button_date_pick);
		button_date_pick.setOnClickListener(this);
		
		// The dialog is built once and reused; its set and cancel buttons report to this class's
		// onClick like the screen buttons do.
		picker_all = new Dialog(context);
		picker_all.setContentView(R.layout.picker_all);
		picker_all.setTitle("Picker");
		date_picker = (DatePicker)picker_all.findViewById(R.id.datePicker);
		
		Button set_button = (Button)picker_all.findViewById(R.id.set_button);
		set_button.setOnClickListener(this);
		
		Button cancel_button = (Button)picker_all.findViewById(R.id.cancel_button);
		cancel_button.setOnClickListener(this);
		
		font = Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");	
		
		date_wise_fixture = (ListView) mRootByDateView.findViewById(R.id.date_wise_fixture);
		// Passing a null divider together with a zero height removes the list's own separators, so
		// each cell draws its own divider image.
		date_wise_fixture.setDividerHeight(0);
		date_wise_fixture.setDivider(null);
		
		dbAdapter = new DataBaseAdapter(context);
		dbAdapter.open();
		
		// A team name listed twice keeps the mnemonic from the last row read.
		map_flag = new HashMap<String, String>();
		Cursor c = dbAdapter.getFlagName();
		while (c.moveToNext()) {
			map_flag.put(c.getString(c.getColumnIndex("TeamName")), 
					c.getString(c.getColumnIndex("Mnemonic")));
		}
		c.close();
		
		map = new HashMap<String, String>();
		// One extra query runs per group; a team returned for more than one group ends up mapped
		// to the last group read.
		Cursor crsr_group = dbAdapter.getAllGroups();
		while (crsr_group.moveToNext()) {
			String group_name = crsr_group.getString(crsr_group.getColumnIndex("Section"));
			Cursor teams_names = dbAdapter.getTeamNameByGroup(group_name);
			while (teams_names.moveToNext()) {
				map.put(teams_names.getString(teams_names.getColumnIndex("TeamName")), group_name);
			}
			teams_names.close();
		}
		crsr_group.close();
		
		// Clearing first means a second init call does not list every match twice.
		whole_array.clear();
		Cursor cur = dbAdapter.getAllFixtureInformation();		
		while (cur.moveToNext()) {
			MatchesEntry md = new MatchesEntry();
			md.setMatchNo(cur.getString(cur.getColumnIndex("MatchNo")));
			md.setRoundNo(cur.getString(cur.getColumnIndex("RoundNo")));		
			md.setDate(cur.getString(cur.getColumnIndex("Date")));
			md.setTime(cur.getString(cur.getColumnIndex("Time")));
			md.setVenue(cur.getString(cur.getColumnIndex("Venue")));
			md.setTeam1(cur.getString(cur.getColumnIndex("Team1")));
			md.setTeam2(cur.getString(cur.getColumnIndex("Team2")));
			
			// A null ScoreT1 marks an unplayed match, and both scores become "" so the adapter
			// hides the result line; ScoreT2 is read whenever ScoreT1 is present.
			if (!cur.isNull(cur.getColumnIndex("ScoreT1")))
			{
				md.setScoreT1(cur.getString(cur.getColumnIndex("ScoreT1")));
				md.setScoreT2(cur.getString(cur.getColumnIndex("ScoreT2")));
			}
			else
			{
				md.setScoreT1("");
				md.setScoreT2("");
			}
			
			if (!cur.isNull(cur.getColumnIndex("PenaltyT1")))
			{
				md.setPenaltyT1(cur.getString(cur.getColumnIndex("PenaltyT1")));
				md.setPenaltyT2(cur.getString(cur.getColumnIndex("PenaltyT2")));
			}
			else
			{
				md.setPenaltyT1("");
				md.setPenaltyT2("");
			}
			
			
			whole_array.add(md);
		}
		cur.close();
		dbAdapter.close();		
		
		// Only this full load is sorted; generateFixtureByDate keeps the cursor's order.
		Collections.sort(whole_array, new MatchComparator());		
		adapter = new ListAdapter(context, map_flag, map);
    	date_wise_fixture.setAdapter(adapter);
				
	}
	
	/**
	 * Orders matches by their numeric match number.
	 */	
	
	public class MatchComparator implements Comparator<MatchesEntry> {
		/**
		 * Match numbers are compared as integers, so "9" sorts before "10", where a string
		 * comparison would put "10" first; a non-numeric value makes parseInt throw.
		 */
		public int compare(MatchesEntry m1, MatchesEntry m2) {
			return Integer.parseInt(m1.getMatchNo()) < Integer.parseInt(m2.getMatchNo())
					? -1
					: Integer.parseInt(m1.getMatchNo()) > Integer.parseInt(m2.getMatchNo())
					? 1 
					: 0;
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if (v.getId() == R.id.button)
		{
			FixtureView.pageLoader(1);
		}
		else if (v.getId() == R.id.button_date_pick)
		{
			picker_all.show();			
		}
		else if (v.getId() == R.id.set_button)
		{
			// Builds the same MM/dd/yy text that getComparableDateOfString produces, e.g. June 12,
			// 2014 gives month 5+1 -> "06", day "12" and year "2014" cut to "14", so "06/12/14".
			String date_string = String.format("%02d", (date_picker.getMonth() + 1))
					+ "/" + String.format("%02d", date_picker.getDayOfMonth())
					+ "/" + Integer.toString(date_picker.getYear()).substring(
							Integer.toString(date_picker.getYear()).length() - 2);
			// The list is filtered before the dialog closes.
			generateFixtureByDate(date_string);			
			picker_all.dismiss();
		}
		else if (v.getId() == R.id.cancel_button)
		{
			picker_all.dismiss();
		}
	}
	
	/**
	 * Limits the listed fixtures to those on a particular date.
	 */	
	
	public void generateFixtureByDate(String date_string) {
		// Reopens the adapter that init closed after its load.
		dbAdapter.open();
		whole_array.clear();
		Cursor cur = dbAdapter.getAllFixtureInformation();		
		while (cur.moveToNext()) {
			// The stored date gets a leading "0" and the time plus " GMT" appended so the row
			// parses with the "MM/dd/yy HH:mm 'GMT'" pattern. The result is then formatted in the
			// device's default time zone, so a match is listed under its local day, not its UTC
			// day.
			if (getComparableDateOfString("0" + cur.getString(cur.getColumnIndex("Date")) + " " +
					cur.getString(cur.getColumnIndex("Time")) 
					+ " GMT").equals(date_string))
			{
				// Matching rows are built exactly as in init, with the same empty-string rules for
				// scores and penalties.
				MatchesEntry md = new MatchesEntry();
				md.setMatchNo(cur.getString(cur.getColumnIndex("MatchNo")));
				md.setRoundNo(cur.getString(cur.getColumnIndex("RoundNo")));		
				md.setDate(cur.getString(cur.getColumnIndex("Date")));
				md.setTime(cur.getString(cur.getColumnIndex("Time")));
				md.setVenue(cur.getString(cur.getColumnIndex("Venue")));
				md.setTeam1(cur.getString(cur.getColumnIndex("Team1")));
				md.setTeam2(cur.getString(cur.getColumnIndex("Team2")));
				
				if (!cur.isNull(cur.getColumnIndex("ScoreT1")))
				{
					md.setScoreT1(cur.getString(cur.getColumnIndex("ScoreT1")));
					md.setScoreT2(cur.getString(cur.getColumnIndex("ScoreT2")));
				}
				else
				{
					md.setScoreT1("");
					md.setScoreT2("");
				}
				
				if (!cur.isNull(cur.getColumnIndex("PenaltyT1")))
				{
					md.setPenaltyT1(cur.getString(cur.getColumnIndex("PenaltyT1")));
					md.setPenaltyT2(cur.getString(cur.getColumnIndex("PenaltyT2")));
				}
				else
				{
					md.setPenaltyT1("");
					md.setPenaltyT2("");
				}
				
				
				whole_array.add(md);
			}
		}
		cur.close();
		dbAdapter.close();		
		
		// A fresh adapter is set even when no match is found, which leaves the list empty.
		adapter = new ListAdapter(context, map_flag, map);
    	date_wise_fixture.setAdapter(adapter);
    	adapter.notifyDataSetChanged();
	}
	
	/**
	 * Converts the time from 'GMT' to specific time zone.
	 */	
	
	public String getDateOfString(String s) {
		SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm 'GMT'", Locale.US);
		inputDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		SimpleDateFormat outputDateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a");
		
		Date date = null;
		try {
			date = inputDateFormat.parse(s);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String date_text = outputDateFormat.format(date);	
		return date_text;
	}
	
	/**
	 * Accesses the image resources in ./assets/Images/Flags/ folder.
	 */
	
	public Bitmap getBitmapFromAssets(String fileName) {
		AssetManager am = context.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = am.open("Images/Flags/" + fileName);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Converts the time from 'GMT' to specific time zone.
	 */
	
	public String getComparableDateOfString(String s) {
		SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yy HH:mm 'GMT'", Locale.US);
		inputDateFormat.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
		SimpleDateFormat outputDateFormat = new SimpleDateFormat("MM/dd/yy");
		
		Date date = null;
		try {
			date = inputDateFormat.parse(s);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		String date_text = outputDateFormat.format(date);	
		return date_text;
	}
	

	/**
	 * Reads the outer whole_array and font directly; flg and grp are the flag and group maps
	 * passed in.
	 */
	private class ListAdapter extends BaseAdapter {

		LayoutInflater inflater;
		Map<String, String> flg;
		Map<String, String> grp;
		
		public ListAdapter(Context context, Map<String, String> flg_nm, Map<String, String> grp_nm) {
			inflater = LayoutInflater.from(context);
			flg = flg_nm;
			grp = grp_nm;
		}
		
		@Override
		public int getCount() {			
			return whole_array.size();
		}

		@Override
		public Object getItem(int position) {	
			// Returns the position itself, not the MatchesEntry.
			return position;
		}

		@Override
		public long getItemId(int position) {	
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {		
			// A new cell is inflated on every call and convertView is ignored, so the GONE and
			// INVISIBLE settings made below never carry over into another row.
			View v = inflater.inflate(R.layout.fixture_cell_layout, null);
	        
			TextView vs = (TextView) v.findViewById(R.id.vs);
			vs.setTypeface(font);
			
			String round_title = null;						
			
			// Round codes become titles, and any code not listed falls through to "Final". For R1,
			// a Team1 missing from grp makes toString throw, which is caught, and the row then
			// reads "null - Match n".
			if (whole_array.get(position).getRoundNo().equals("R1"))
			{
				try {
					round_title = "Group " + grp.get(whole_array.get(position).getTeam1()).toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (whole_array.get(position).getRoundNo().equals("RO16"))
			{
				round_title = "Round of 16";
			}
			else if (whole_array.get(position).getRoundNo().equals("QF"))
			{
				round_title = "Quarter Final";
			}
			else if (whole_array.get(position).getRoundNo().equals("SF"))
			{
				round_title = "Semifinal";
			}
			else if (whole_array.get(position).getRoundNo().equals("PO3"))
			{
				round_title = "Play Off For 3rd";
			}
			else
			{
				round_title = "Final";
			}
			
			TextView text_one = (TextView) v.findViewById(R.id.text_one);		
			text_one.setText(round_title + " - Match " + whole_array.get(position).getMatchNo());
			text_one.setTypeface(font);

								
			TextView text_two = (TextView) v.findViewById(R.id.text_two);
			// The "0" prefix and " GMT" suffix shape the stored date and time for the "MM/dd/yy
			// HH:mm 'GMT'" pattern, as in generateFixtureByDate.
			text_two.setText(getDateOfString("0" + whole_array.get(position).getDate() + " " 
			  + whole_array.get(position).getTime() + " GMT"));
			text_two.setTypeface(font);
							
			TextView text_three = (TextView) v.findViewById(R.id.text_three);
			text_three.setText(whole_array.get(position).getVenue());
			text_three.setTypeface(font);
			
			// Placeholder teams (a letter followed by a digit, e.g. "A1") have no flag
			ImageView flag_one = (ImageView) v.findViewById(R.id.flag_one);
			// Needs Team1 to have at least two characters; "A1" hides the flag, while "Brazil"
			// ('B','r') loads the mnemonic plus ".png".
			char match_one = whole_array.get(position).getTeam1().charAt(0);
			char match_two = whole_array.get(position).getTeam1().charAt(1);
			
			if (((match_one >= 'a' && match_one <= 'z') || (match_one >= 'A' && match_one <= 'Z')) &&
					(match_two >= '0' && match_two <= '9'))
			{
				flag_one.setVisibility(View.GONE);
			}
			else
			{
				try {
					// A team absent from flg yields "null.png", which fails to open and leaves the
					// image empty.
					flag_one.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam1()) + ".png"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			ImageView flag_two = (ImageView) v.findViewById(R.id.flag_two);
			// The same placeholder test is repeated for Team2.
			match_one = whole_array.get(position).getTeam2().charAt(0);
			match_two = whole_array.get(position).getTeam2().charAt(1);
			
			if (((match_one >= 'a' && match_one <= 'z') || (match_one >= 'A' && match_one <= 'Z')) &&
					(match_two >= '0' && match_two <= '9'))
			{
				flag_two.setVisibility(View.GONE);
			}
			else
			{
				try {
					flag_two.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam2()) + ".png"));
				} catch (Exception e) {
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
			
			// An empty ScoreT1 is the unplayed marker set when loading, so the result line is
			// removed from the layout.
			if (!whole_array.get(position).getScoreT1().equals(""))
			{
				text_result_spec.setText(whole_array.get(position).getScoreT1() + " - " + whole_array.get(position).getScoreT2());
				text_result_spec.setTypeface(font);
			}
			else
			{
				text_result_spec.setVisibility(View.GONE);
			}
			
			TextView text_penalty_spec = (TextView) v.findViewById(R.id.text_penalty_spec);
			
			// Penalties show only when PenaltyT1 was non-null in the database.
			if (!whole_array.get(position).getPenaltyT1().equals(""))
			{
				text_penalty_spec.setText("Tiebreaker : " + whole_array.get(position).getPenaltyT1() + " - " + whole_array.get(position).getPenaltyT2());
				text_penalty_spec.setTypeface(font);
			}
			else
			{
				text_penalty_spec.setVisibility(View.GONE);
			}
			
			// The last row hides its divider with INVISIBLE, so the row keeps its height.
			if (position == (whole_array.size() - 1))
			{
				ImageView divider = (ImageView) v.findViewById(R.id.divider_all_fixture);
				divider.setVisibility(View.INVISIBLE);
			}
			
			return v;
		}
	}

}
