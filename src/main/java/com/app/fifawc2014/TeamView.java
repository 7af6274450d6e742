/*
 * Lists the teams by group and opens a team's details on tap. onViewCreated walks the groups
 * cursor, adding a "Group X" header string followed by that group's team names to whole_array, so
 * one flat list holds both kinds of rows. ListAdapter tells them apart by whether the text
 * contains "Group" and picks a header or a team layout. Only team rows get a click listener, which
 * builds a TeamDetails, passes the name through setString and replaces the fragment container with
 * it, adding the step to the back stack.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class TeamView extends Fragment 
{

	View mRootTeamView;
	DataBaseAdapter dbAdapterTeams;
	Context context;
	ListView team_list;
	ListAdapter adapter;
	public Typeface font;

	/**
	 * Flat list of headers and team names in display order, for example Group A, its teams, then
	 * Group B and its teams.
	 */
	ArrayList<String>whole_array=new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		mRootTeamView=inflater.inflate(R.layout.team_view, null);
		return mRootTeamView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// The list is built on every creation of the view, a restored one included.
			font = Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");

			team_list=(ListView)mRootTeamView.findViewById(R.id.team_list);
			team_list.setDividerHeight(0);
			team_list.setDivider(null);
			
			dbAdapterTeams=new DataBaseAdapter(context);
			dbAdapterTeams.open();
			whole_array.clear();
			 Cursor all_count_groups=dbAdapterTeams.getAllGroups();
			 while(all_count_groups.moveToNext())
			 {
				 String group_name=all_count_groups.getString(all_count_groups.getColumnIndex("Section"));
				 whole_array.add("Group "+group_name);
				 // A second cursor is opened per group while the groups cursor stays open; each
				 // one is closed before the next group is read.
				 Cursor team=dbAdapterTeams.getTeamNameByGroup(group_name);
				 while(team.moveToNext())
				 {
					 whole_array.add(team.getString(team.getColumnIndex("TeamName")));
				 }
				 team.close();
			 }
			 all_count_groups.close();
			 dbAdapterTeams.close();
			 adapter=new ListAdapter(context);
			 team_list.setAdapter(adapter);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Sets the header text each time the fragment resumes, after any other fragment changed
		// it.
		BaseActivity.headerTxt.setText("Teams");
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Needed before onViewCreated for the font asset, the database adapter and the inflater.
		context=activity;
	}
	
	
	private class ListAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		
		public ListAdapter(Context context) 
		{
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return whole_array.size();
		}

		@Override
		public Object getItem(int position) 
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			View v;
				// Any entry containing the text Group is drawn as a header, so a team name
				// containing it would be drawn as a header too.
				if(whole_array.get(position).contains("Group"))
				{
					v=inflater.inflate(R.layout.teams_header, null);
					TextView textView=(TextView)v.findViewById(R.id.table_header);
					textView.setText(whole_array.get(position));
				}
				else
				{
					v=inflater.inflate(R.layout.team_name, null);
					TextView textView=(TextView)v.findViewById(R.id.table_team_name);
					textView.setText(whole_array.get(position));
					textView.setTypeface(font);
				}
				
			// Headers get no listener, so tapping one does nothing.
			if(!whole_array.get(position).contains("Group"))
				{
					v.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
									TeamDetails obj=new TeamDetails();
									// The position captured when the row was drawn picks the name,
									// so whole_array must not change while these rows are shown.
									obj.setString(whole_array.get(position));
									BaseActivity.frgmntMng.beginTransaction().replace(R.id.fragment_container, obj,"TeamDetails").addToBackStack(null).commit();
						}
					});
				}
			// Hides the divider on every fifth row; with a header and four teams per group,
			// positions 4, 9, 14 and so on are each group's last team. The view drawn at such a
			// position must contain R.id.divider_team.
			if((position+1)%5==0)
			{

				ImageView divider=(ImageView)v.findViewById(R.id.divider_team);
				divider.setVisibility(View.INVISIBLE);
			}
			
			return v;
		}
		
	}
}
