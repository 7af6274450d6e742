/*
 * Fragment that lists the group names read from the database and opens the results of a chosen
 * group. onViewCreated opens DataBaseAdapter and copies the Section column of each row from
 * getAllGroups into whole_array. It then closes the cursor and the database and attaches an inner
 * adapter that renders each name as "Group " plus the name in a custom font. Tapping a row creates
 * MatchResults and passes the group as the second setString argument, with an empty first one. It
 * then swaps that fragment into fragment_container on the back stack. onResume sets the shared
 * header to "Match Results".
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

public class ResultGroups extends Fragment {
	
	View mRootGroupView;
	ListView group_name_list;
	Context context;
	public Typeface font;
	ArrayList<String> whole_array=new ArrayList<String>();
	DataBaseAdapter dbAdapterTeams;
        ListAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mRootGroupView=inflater.inflate(R.layout.result_group, null);
		return mRootGroupView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// context comes from onAttach, which runs before onViewCreated, so it is set by the time
		// the font and database are opened here. The list is built on every creation of the view,
		// a restored one included.
			font=Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");
			group_name_list=(ListView)mRootGroupView.findViewById(R.id.group_name_list);
			group_name_list.setDividerHeight(0);
			group_name_list.setDivider(null);
			dbAdapterTeams = new DataBaseAdapter(context);
			dbAdapterTeams.open();
			// Cleared first because whole_array is a field that lives as long as the fragment
			// instance, not the view. Without this, returning from the back stack would append
			// every group a second time.
			whole_array.clear();
			Cursor allGroup=dbAdapterTeams.getAllGroups();
			while(allGroup.moveToNext())
			{
				String group_name=allGroup.getString(allGroup.getColumnIndex("Section"));
				whole_array.add(group_name);
			
			}
			// The cursor and database are closed before the adapter is set. The adapter reads only
			// whole_array, so nothing later depends on the open connection.
			allGroup.close();
			dbAdapterTeams.close();

			adapter=new ListAdapter(context);
			group_name_list.setAdapter(adapter);
			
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
	
	@Override
	public void onDestroyView()  {
		super.onDestroyView();
		// Detaches the root view from any parent it still has. It then removes this fragment
		// itself with commitAllowingStateLoss, which does not throw if the activity's state has
		// already been saved.
		if (mRootGroupView != null) {
	        ViewGroup parent = (ViewGroup) mRootGroupView.getParent();
	        if (parent != null)
	            parent.removeView(mRootGroupView);
	    }
		BaseActivity.frgmntMng.beginTransaction().remove(this).commitAllowingStateLoss();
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
			TextView group_name=(TextView)v.findViewById(R.id.year);
			group_name.setText("Group "+whole_array.get(position));
			group_name.setTypeface(font);
			
			if(position==whole_array.size()-1)
			{
				ImageView divider_year=(ImageView)v.findViewById(R.id.divider_year);
				divider_year.setVisibility(View.INVISIBLE);
			}
			
                        v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String query_string=whole_array.get(position);
					MatchResults obj=new MatchResults();
					obj.setString("",query_string);
					BaseActivity.frgmntMng.beginTransaction().replace(R.id.fragment_container, obj, "MatchResults").addToBackStack(null).commit();
				}
			});
			return v;
		}
		
	}

}
