/*
 * Lists every year in the History table as a tappable row and opens a HistoryDetails fragment for
 * the year tapped. onAttach keeps the activity as context. onViewCreated loads the font, reads the
 * years into whole_array through DataBaseAdapter and then attaches the list adapter, which reads
 * whole_array and font in each getView. A tap replaces the current fragment through the activity's
 * static fragment manager and adds that step to the back stack.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class History extends Fragment {

	Context context;
	View mRootHistoryView;
	
	ListAdapter adapter;
	DataBaseAdapter dbAdapter;
	ListView team_details_list;
	public Typeface font;
	ArrayList<String> whole_array = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		mRootHistoryView = inflater.inflate(R.layout.history_view, null);
		return mRootHistoryView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// The list is built on every creation of the view, a restored one included.
			team_details_list = (ListView) mRootHistoryView.findViewById(R.id.team_details_list);
			team_details_list.setDividerHeight(0);
			team_details_list.setDivider(null);
			// Loaded again each time the view is created and shared by every row.
			font = Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");
			dbAdapter = new DataBaseAdapter(context);
			dbAdapter.open();
				// Cleared first so a recreated view doesn't list each year twice.
				whole_array.clear();
				Cursor history_year = dbAdapter.getAllHistoryYear();
				// The cursor starts before the first row, so the loop reads all rows; an empty
				// table gives an empty list.
				while(history_year.moveToNext())
				{
					whole_array.add(history_year.getString(history_year.getColumnIndex("Year")));
				}
				// The cursor is closed before its adapter's database is closed.
				history_year.close();
			dbAdapter.close();
			
			adapter = new ListAdapter(context);
			team_details_list.setAdapter(adapter);
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		BaseActivity.headerTxt.setText("World Cup History");
	}
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		context = activity;
	}
	private class ListAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		public ListAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			// Inflates a fresh cell on every call; convertView is not reused.
			View v = inflater.inflate(R.layout.history_year_cell, null);
			TextView textView = (TextView) v.findViewById(R.id.year);  
			textView.setText("Year "+ whole_array.get(position));
			textView.setTypeface(font);
			// Only the last row hides its divider, so no line shows below the final year.
			if(position == whole_array.size()-1)
				{
					ImageView divider_img = (ImageView) v.findViewById(R.id.divider_year);
					divider_img.setVisibility(View.INVISIBLE);
				}
			v.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					HistoryDetails obj = new HistoryDetails();
					// Passes the text before the first space; a Year value of "1930" goes through
					// unchanged.
					obj.setString(whole_array.get(position).split(" ")[0]);
					// Adding to the back stack lets Back return to the year list.
					BaseActivity.frgmntMng.beginTransaction().replace(R.id.fragment_container, obj, "HistoryDetails").addToBackStack(null).commit();
			   }
			});
			return v;
		}
	}
}
