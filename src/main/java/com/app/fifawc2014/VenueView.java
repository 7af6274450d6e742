/*
 * Lists every venue name from the database and opens a VenueDetails fragment for the tapped one.
 * onViewCreated fills whole_array from the venue-names cursor before ListAdapter is set. Each
 * row's click listener reads the name at its position, passes it through setString and replaces
 * the main container with the details fragment, adding the step to the back stack. The custom font
 * is loaded from assets on each view creation and applied to every row.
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

public class VenueView extends Fragment {

	View mRootVenueView;
	ListView venue_list;
	ListAdapter adapter;
	Context context;
	DataBaseAdapter dbAdapter;
	public Typeface font;
	TextViewPlus venue_list_title;
	ArrayList<String>whole_array=new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Inflated without a parent, so the root layout's own layout parameters are not applied.
		mRootVenueView=inflater.inflate(R.layout.venue_view, null);
		return mRootVenueView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
			// The layout's title view must be a TextViewPlus or this cast fails.
			venue_list_title=(TextViewPlus)mRootVenueView.findViewById(R.id.title_venue);
			venue_list_title.setText("Venue List");
			venue_list=(ListView)mRootVenueView.findViewById(R.id.venue_list);
			venue_list.setDividerHeight(0);
			venue_list.setDivider(null);
			font = Typeface.createFromAsset(context.getAssets(), "Font/hobo_std.otf");

			dbAdapter=new DataBaseAdapter(context);
			dbAdapter.open();
			// Names appear in cursor order. The list is built on every creation of the view, a
			// restored one included.
			whole_array.clear();
			Cursor venue=dbAdapter.getAllVenueNames();
			while(venue.moveToNext())
			{
				whole_array.add(venue.getString(venue.getColumnIndex("VenueName")));
			}
			venue.close();
			dbAdapter.close();
			adapter=new ListAdapter(context);
			venue_list.setAdapter(adapter);
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		// Sets the header text each time the fragment resumes, after a details fragment changed
		// it.
		BaseActivity.headerTxt.setText("Venue");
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
		
		public ListAdapter(Context mContext)
		{
			inflater=LayoutInflater.from(mContext);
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
			// Each row uses the history year cell layout and its ids; a fresh view is inflated on
			// every call.
			View v=inflater.inflate(R.layout.history_year_cell, null);
			TextView textView=(TextView)v.findViewById(R.id.year);
			textView.setText(whole_array.get(position));
			textView.setTypeface(font);
			// Only the last row hides its divider, so no line is drawn below the list's end.
			if(position==whole_array.size()-1)
			{
				ImageView divider=(ImageView)v.findViewById(R.id.divider_year);
				divider.setVisibility(View.INVISIBLE);
			}
			v.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					VenueDetails obj=new VenueDetails();
					// The position captured when the row was drawn picks the venue name handed to
					// the details fragment.
					obj.setString(whole_array.get(position));
					BaseActivity.frgmntMng.beginTransaction()
					.replace(R.id.fragment_container,obj,"VenueDetails").addToBackStack(null).commit();
				}
			});
			return v;
		}
	}
}
