/*
 * Fragment that offers a fixed list of tournament stages and routes a tap to the matching results
 * screen. onViewCreated fills whole_array with six labels in display order and attaches an inner
 * adapter that draws each label in a custom font, hiding the divider under the last row. "Group
 * Matches" opens ResultGroups. Every other label maps to a short code passed as the first
 * setString argument of a new MatchResults, with an empty second one. Both screens go into
 * fragment_container and onto the back stack.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public class ResultRounds extends Fragment {
	
	View mRootRoundView;
	ListView round_list;
	Context context;
	public Typeface font;
	ArrayList<String> whole_array=new ArrayList<String>();
        ListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		mRootRoundView=inflater.inflate(R.layout.result_round, null);
		
		return mRootRoundView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list is built on every creation of the view, a restored one included.
			round_list=(ListView)mRootRoundView.findViewById(R.id.round_list);
			round_list.setDividerHeight(0);
			round_list.setDivider(null);
			font=Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");
			// Cleared before refilling because the field outlives the view. Without this, a view
			// recreated from the back stack would list each stage twice, twelve rows in all.
			whole_array.clear();
			whole_array.add("Group Matches");
			whole_array.add("Round of 16");
			whole_array.add("Quarter Final");
			whole_array.add("Semi Final");
			whole_array.add("Play off for Third position");
			whole_array.add("Final");
			
			adapter=new ListAdapter(context);
			round_list.setAdapter(adapter);
			
	}
	
	@Override
	public void onResume() {
		super.onResume();
		BaseActivity.headerTxt.setText("Match Results");
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}
	
	private class ListAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		public ListAdapter(Context poContext)
		{
			inflater=LayoutInflater.from(poContext);
		}
		
		@Override
		public int getCount() {
			return  whole_array.size();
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
			View v=inflater.inflate(R.layout.history_year_cell, null);
			TextView year=(TextView)v.findViewById(R.id.year);
			year.setText(whole_array.get(position));
			year.setTypeface(font);
			
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Labels are matched by exact text. A label added above without a branch here
					// leaves query_string null, and MatchResults is then given null as its first
					// argument.
					if(whole_array.get(position).equals("Group Matches"))
					{
						 BaseActivity.frgmntMng.
						 beginTransaction().replace(R.id.fragment_container, new ResultGroups(), "ResultGroups").addToBackStack(null).commit();
					}
					else
					{
						String query_string=null;
						if(whole_array.get(position).equals("Round of 16"))
							query_string="RO16";
						else if(whole_array.get(position).equals("Quarter Final"))
							query_string="QF";
						else if(whole_array.get(position).equals("Semi Final"))
								query_string="SF";
						else if(whole_array.get(position).equals("Play off for Third position"))
							query_string="PO3";
						else if(whole_array.get(position).equals("Final"))
							query_string="FINAL";
						
						MatchResults obj=new MatchResults();
						obj.setString(query_string,"");
						BaseActivity.frgmntMng.beginTransaction().replace(R.id.fragment_container, obj, "MatchResults").addToBackStack(null).commit();
						
					}
					
				}
			});
			// Only the last of the six rows, position 5, has its divider hidden. Every row is
			// freshly inflated rather than reused from convertView, so no recycled row carries a
			// hidden divider into another position.
			if(position==whole_array.size()-1)
			{
				ImageView divider_year=(ImageView)v.findViewById(R.id.divider_year);
				divider_year.setVisibility(View.INVISIBLE);
			}
			
			return v;
		}
		
	}

}
