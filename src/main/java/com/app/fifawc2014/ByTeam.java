/*
 * Shows World Cup fixtures as a list that narrows as the user types in a search field, with rows
 * ordered by match number. The constructor runs init, which connects the two buttons and the text
 * watcher, builds two lookup maps from the database (team to flag mnemonic, team to group section)
 * and then loads fixtures for an empty search. Each edit reruns generateNewTeamListWithName, which
 * refills whole_array and notifies ListAdapter. ListAdapter reads whole_array directly to build
 * each row, and the buttons switch pages through FixtureView.pageLoader.
 */
package com.app.fifawc2014;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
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

public class ByTeam implements View.OnClickListener, TextWatcher{
	
	/**
	 * ListAdapter reads this list directly in getCount and getView and keeps no copy, so every
	 * change to it has to be followed by adapter.notifyDataSetChanged().
	 */
	ArrayList<MatchesEntry>    whole_array    = new ArrayList<MatchesEntry>();
	View mRootByTeamView;
    ListView team_wise_fixture;
    ListAdapter adapter;
    DataBaseAdapter dbAdapter;
    /**
     * map holds team name to group section, used for group-stage titles; map_flag holds team name
     * to mnemonic, which becomes the flag asset file name.
     */
    Map<String, String> map ;
    Map<String, String> map_flag ;
    public Typeface font;
    Context context;
    
	/**
	 * The view must contain the button, search field and list ids that init looks up. init runs
	 * here, so the database is read while the object is being constructed.
	 */
	public ByTeam(View view, Context cnt) {
		mRootByTeamView = view;
		context = cnt;
		init();
	}
	
	public void init()
	{
		
		Button button_full_fixture = (Button) mRootByTeamView.findViewById(R.id.button_full_fixture);
		button_full_fixture.setOnClickListener(this);
		Button button_by_date = (Button) mRootByTeamView.findViewById(R.id.button_by_date);
		button_by_date.setOnClickListener(this);
		EditText search_text = (EditText) mRootByTeamView.findViewById(R.id.search_text);
		search_text.addTextChangedListener(this);
		font = Typeface.createFromAsset(context.getAssets(),"Font/hobo_std.otf");
		team_wise_fixture = (ListView) mRootByTeamView.findViewById(R.id.team_wise_fixture);
		team_wise_fixture.setDividerHeight(0);
		team_wise_fixture.setDivider(null);
		dbAdapter = new DataBaseAdapter(context);
		// The database stays open only while both maps are built and is closed at the end of init;
		// generateNewTeamListWithName opens it again for each query.
		dbAdapter.open();
		map_flag = new HashMap<String, String>();
		Cursor flag_name = dbAdapter.getFlagName();
		while(flag_name.moveToNext())
		{
			map_flag.put(flag_name.getString(flag_name.getColumnIndex("TeamName")),flag_name.getString(flag_name.getColumnIndex("Mnemonic")));
		}
		flag_name.close();
        // One team query runs per group section. If a team is returned under more than one
        // section, the section read last overwrites the earlier one in the HashMap.
        map = new HashMap<String, String>();
		Cursor group_name = dbAdapter.getAllGroups();
		while(group_name.moveToNext())
		{
			String grp_nm = group_name.getString(group_name.getColumnIndex("Section"));
			Cursor team_name = dbAdapter.getTeamNameByGroup(grp_nm);
			while(team_name.moveToNext())
			{
				map.put(team_name.getString(team_name.getColumnIndex("TeamName")), grp_nm);
			}
			team_name.close();
		}
		group_name.close();
		dbAdapter.close();
		whole_array.clear();
		// The adapter is attached while whole_array is still empty, and the call below then fills
		// it with the fixtures for an empty search string.
		adapter = new ListAdapter(context,map_flag,map);
		team_wise_fixture.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		generateNewTeamListWithName("");
		
	}
	
	
	/**
	 * Reloads whole_array with the fixtures matching search_string and refreshes the list.
	 */
	public void generateNewTeamListWithName(String search_string)
	{
		// Each call builds new entries from the cursor. SQL nulls in the score and penalty columns
		// become "" so getView can hide those lines by testing for "". Only ScoreT1 and PenaltyT1
		// are checked for null, and the T2 column is read in the same branch.
		dbAdapter.open();
		Cursor cur = dbAdapter.getSpecificFixtureInformation(search_string);
		if(cur.getCount()!=0&&cur!=null)
		{
			whole_array.clear();
	    	while(cur.moveToNext())
	    	{
	    	    MatchesEntry matches  = new MatchesEntry();
	    		matches.setMatchNo(cur.getString(cur.getColumnIndex("MatchNo")));
	    		matches.setRoundNo(cur.getString(cur.getColumnIndex("RoundNo")));
	    		matches.setDate(cur.getString(cur.getColumnIndex("Date")));
	    		matches.setTime(cur.getString(cur.getColumnIndex("Time")));
	    		matches.setVenue(cur.getString(cur.getColumnIndex("Venue")));
	    		matches.setTeam1(cur.getString(cur.getColumnIndex("Team1")));
	    		matches.setTeam2(cur.getString(cur.getColumnIndex("Team2")));
	    		if(!cur.isNull(cur.getColumnIndex("ScoreT1")))
	    		{
		    		matches.setScoreT1(cur.getString(cur.getColumnIndex("ScoreT1")));
		    		matches.setScoreT2(cur.getString(cur.getColumnIndex("ScoreT2")));
	    		}
	    		else
	    		{
		    		matches.setScoreT1("");
		    		matches.setScoreT2("");
	    		}
	    		
	    		if(!cur.isNull(cur.getColumnIndex("PenaltyT1")))
	    		{
			    	matches.setPenaltyT1(cur.getString(cur.getColumnIndex("PenaltyT1")));
			    	matches.setPenaltyT2(cur.getString(cur.getColumnIndex("PenaltyT2")));	    			
	    		}
	    		else
	    		{
			    	matches.setPenaltyT1("");
			    	matches.setPenaltyT2("");	    			
	    		}
	    		whole_array.add(matches);
	    		
	    	}
	    	cur.close();
	    	dbAdapter.close();
			// MatchNo is stored as text, so the entries are sorted numerically. Text order would
			// put "10" before "9".
			Collections.sort(whole_array,new MatchComparator());
			adapter.notifyDataSetChanged();
		}
		else
		{
			// When no rows match, the list is cleared and the adapter is notified, so the screen
			// shows an empty list rather than the previous results.
			cur.close();
			dbAdapter.close();
			whole_array.clear();
			adapter.notifyDataSetChanged();
		}
		
	}
	
	/**
	 * getItem returns the position and not the entry, so code that uses this adapter has to index
	 * whole_array itself.
	 */
	private class ListAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Map<String, String> flg;
		Map<String, String> grp;
		public ListAdapter(Context context, Map<String, String> flg_nm,Map<String, String> grp_nm)
		{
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
			return position;
		}

		@Override
		public long getItemId(int position) {
		    return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Each row is inflated fresh and convertView is ignored, so GONE or INVISIBLE settings
			// made on one row never carry over to another.
			View v = inflater.inflate(R.layout.fixture_cell_layout, null);
		    TextView vs = (TextView) v.findViewById(R.id.vs);
		    vs.setTypeface(font);
		    String round_title = null;
		    // Group-stage matches look up the group by Team1. If the team has no entry, get
		    // returns null, the exception from toString is caught, and round_title stays null, so
		    // the row shows "null - Match N".
		    if(whole_array.get(position).getRoundNo().equals("R1"))
			{
				try{
					round_title = "Group "+grp.get(whole_array.get(position).getTeam1()).toString();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			
			}
		    else if(whole_array.get(position).getRoundNo().equals("RO16"))
			{
		    	round_title = "Round of 16";
			}
		    else if(whole_array.get(position).getRoundNo().equals("QF"))
			{
		    	round_title = "Quarter Final";
			}
		    else if(whole_array.get(position).getRoundNo().equals("SF"))
			{
		    	round_title = "Semifinal";
			}
		    else if(whole_array.get(position).getRoundNo().equals("PO3"))
			{
		    	round_title = "Play Off For 3rd";
			}
		    else
			{
		    	round_title = "Final";
			}
		    TextView text_one = (TextView) v.findViewById(R.id.text_one);
		    text_one.setText(round_title+" - "+"Match "+whole_array.get(position).getMatchNo());
		    text_one.setTypeface(font);
		    TextView text_two = (TextView) v.findViewById(R.id.text_two); 
	        // The date gets a leading "0" and the time a trailing " GMT" so the text fits the
	        // source pattern "MM/dd/yy HH:mm 'GMT'". For example, "6/12/14" and "05:00" become
	        // "06/12/14 05:00 GMT". The zero assumes a one-digit month.
	        text_two.setText(getDateOfString("0"+whole_array.get(position).getDate()+" "+whole_array.get(position).getTime()+" GMT"));
	        text_two.setTypeface(font);
	        TextView text_three = (TextView) v.findViewById(R.id.text_three);
	        text_three.setText(whole_array.get(position).getVenue());
	        text_three.setTypeface(font);
	        // Placeholder teams (letter followed by digit, e.g. group positions) have no flag
	        ImageView flag_one = (ImageView) v.findViewById(R.id.flag_one);
	        // If the first character is not a letter, the flag is still looked up. For example,
	        // "A1" hides the flag, while "Brazil" loads the file named by map_flag's value plus
	        // ".png". When there is no mapping the name becomes "null.png", and
	        // getBitmapFromAssets returns null after catching the IOException.
	        char one = whole_array.get(position).getTeam1().charAt(0);
	        char two = whole_array.get(position).getTeam1().charAt(1);
	        if(one>='a'&&one<='z'||one>='A'&&one<='Z')
	        {
	        	if(two>='0'&&two<='9')
	        	{
	        		flag_one.setVisibility(View.GONE);
	        	}
	        	else
	        	{
			        try {
			        	flag_one.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam1())+".png"));
					} catch (Exception e) {
						e.printStackTrace();
					}	        		
	        	}
	        }
	        else
	        {
		        try {
		        	flag_one.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam1())+".png"));
				} catch (Exception e) {
					e.printStackTrace();
				}	        	
	        }
	        // Team2 follows the same flag rules as Team1.
	        ImageView flag_two = (ImageView) v.findViewById(R.id.flag_two);
	        one = whole_array.get(position).getTeam2().charAt(0);
	        two = whole_array.get(position).getTeam2().charAt(1);
	        if(one>='a'&&one<='z'||one>='A'&&one<='Z')
	        {
	        	if(two>='0'&&two<='9')
	        	{
	        		flag_two.setVisibility(View.GONE);
	        	}
	        	else
	        	{
			        try {
			        	flag_two.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam2())+".png"));
					} catch (Exception e) {
						e.printStackTrace();
					}	        		
	        	}
	        }	   
	        else
	        {
		        try {
		        	flag_two.setImageBitmap(getBitmapFromAssets(flg.get(whole_array.get(position).getTeam2())+".png"));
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
	        // The score line appears only when a result exists. The tiebreaker line below follows
	        // the same rule and adds the "Tiebreaker : " prefix.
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
	        // The last row hides its divider. INVISIBLE keeps the space the divider takes up,
	        // where GONE would not.
	        if(position==whole_array.size()-1)
	        {
		        ImageView divider = (ImageView) v.findViewById(R.id.divider_all_fixture);
		        divider.setVisibility(View.INVISIBLE);
	        }
			return v;
			
		}
		
	}
	

	/**
	 * Only the two button ids are handled, sending page indexes 0 and 2 to FixtureView.pageLoader.
	 * Clicks from any other view do nothing.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.button_full_fixture)
		{
	  		FixtureView.pageLoader(0);
		}
		else if(v.getId() == R.id.button_by_date)
		{
	  		FixtureView.pageLoader(2);
		}
	}

	
	/**
	 * The text is parsed as UTC. It is formatted with no time zone or locale set, so the device
	 * defaults apply. For example, "06/12/14 05:00 GMT" becomes "Jun 12, 2014 5:00 AM" on a device
	 * set to UTC, and shows a shifted hour in other zones.
	 */
	public String getDateOfString(String date)
    {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfSource = new SimpleDateFormat("MM/dd/yy HH:mm 'GMT'", Locale.US);
        sdfSource.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdfDestination = new SimpleDateFormat("MMM dd, yyyy h:mm a");
        Date dateParsed = null;
        try
		{
           dateParsed = sdfSource.parse(date);
		}
        catch (ParseException e)
		{
			e.printStackTrace();
		}
        String d = sdfDestination.format(dateParsed);
        return d;
    }

	/**
	 * str is a file name relative to the Images/Flags/ asset folder. The method returns null when
	 * the file cannot be opened.
	 */
	public Bitmap getBitmapFromAssets(String str) {
		AssetManager assetManager = context.getAssets();
		InputStream istr = null;
		Bitmap bitmap = null;
		try {
			istr = assetManager.open("Images/Flags/"+str);
			bitmap = BitmapFactory.decodeStream(istr);
			istr.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Both MatchNo values are parsed on every comparison. For example, "9" against "10" gives -1.
	 * A MatchNo that is not numeric throws NumberFormatException out of Collections.sort.
	 */
	public class MatchComparator implements Comparator<MatchesEntry>
    {
        
		@Override
        public int compare(MatchesEntry data1, MatchesEntry data2)
        {
           return (Integer.parseInt(data1.getMatchNo())) < (Integer.parseInt(data2.getMatchNo())) ? -1 : ((Integer.parseInt(data1.getMatchNo())) > (Integer.parseInt(data2.getMatchNo())) ? 1 : 0);
        }
    }

	/**
	 * Only afterTextChanged reacts to edits, and this callback and onTextChanged are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		
	}

	/**
	 * Every edit runs a new database query with the full current text, and the list is rebuilt
	 * from that result.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		generateNewTeamListWithName(s.toString());
		
	}	
}
