/*
 * Shows one venue: a five-image gallery, its city, an HTML description and a map marker, for the
 * name given by setString and kept across recreation through the saved state. onViewCreated reads
 * the venue row, builds gallery paths from the venue ID in the external cache folder, loads the
 * description into a WebView and centres the shared static map on the stored coordinates.
 * onDestroyView removes the map fragment from the activity's fragment manager when the view goes
 * away.
 */
package com.app.fifawc2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class VenueDetails extends Fragment{

	View mRootVenueDetails;
	Context context;
	DataBaseAdapter dbAdapter;
	public Typeface font;
	MarkerOptions markerOptions;
	/**
	 * Static, so the last VenueDetails to create its view sets the map that every instance sees.
	 */
	public static GoogleMap mapview ;
	public static String fileName=Environment.getExternalStorageDirectory()+"/WorldCup/";
	ArrayList<String>image_array=new ArrayList<String>();

	String venue_name;
	private CustomGallery mCustomGallery;


	public void setString(String name)
	{
		venue_name=name;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// A restored fragment takes back the venue name that setString gave it.
		if(savedInstanceState!=null)
		{
			setString(savedInstanceState.getString("venue_name"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		outState.putString("venue_name", venue_name);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// Every view in the container is removed before this one is inflated.
		container.removeAllViews();

		// A root kept from an earlier view is detached from its old parent before a new one
		// replaces it.
		if (mRootVenueDetails != null) 
		{
			ViewGroup parentViewGroup = (ViewGroup) mRootVenueDetails.getParent();
			if (parentViewGroup != null) 
			{
				parentViewGroup.removeView(mRootVenueDetails);
			}
		}
		try
		{
			mRootVenueDetails = inflater.inflate(R.layout.venue_details, container, false);
		}
		catch(InflateException e)
		{
			// If inflation fails the error is printed and the previous root, or null, is returned.
			e.printStackTrace();
		}
		return mRootVenueDetails;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		// The details are set on every creation of the view, a restored one included.
			Log.v("Tag", "Inserted");
			image_array.clear();
			String ID = null;
			String location = null;
			String description = null;
			double latitude = 0;
			double longitude = 0;
			dbAdapter=new DataBaseAdapter(context);
			dbAdapter.open();
			// With several rows the last one wins; with none, ID stays null and both coordinates
			// stay 0.
			Cursor venue_entry=dbAdapter.getAllVenueInformation(venue_name);

			while(venue_entry.moveToNext())
			{
				ID=venue_entry.getString(venue_entry.getColumnIndex("ID"));
				location=venue_entry.getString(venue_entry.getColumnIndex("Location"));
				description=venue_entry.getString(venue_entry.getColumnIndex("Description"));
				// Coordinates are stored as text; a value that is not a number makes parseDouble
				// throw here.
				latitude=Double.parseDouble(venue_entry.getString(venue_entry.getColumnIndex("Lattitude")));
				longitude=Double.parseDouble(venue_entry.getString(venue_entry.getColumnIndex("Longitude")));
			}
			// Five gallery images per venue, stored as <ID><n>.png
			for(int i=1;i<6;i++)
			{
				// Each path is the cache folder, the ID and the index; for ID 7 this gives 71.png
				// through 75.png.
				image_array.add(fileName+ID + i + ".png");
			}
			mCustomGallery = (CustomGallery) mRootVenueDetails.findViewById(R.id.gallery);
			mCustomGallery.setAdapter(new CustomGalleryImageAdapter(context, image_array));
			venue_entry.close();
			dbAdapter.close();
			TextView city_name=(TextView)mRootVenueDetails.findViewById(R.id.city_name);
			city_name.setText("City: "+location);
			WebView web_view=(WebView)mRootVenueDetails.findViewById(R.id.web_view);
			// The description is HTML from the database and is rendered with JavaScript enabled.
			web_view.getSettings().setJavaScriptEnabled(true);
			web_view.loadData(description, "text/html", "UTF-8");
			// The map fragment is looked up by its layout id in the manager returned by
			// getFragmentManager.
			mapview = ((MapFragment)getFragmentManager().findFragmentById(R.id.mapview)).getMap();
			// getMap may return null, and then setup is skipped; the calls in the try below then
			// throw and the exception is printed.
			if (mapview!=null) 
			{
				mapview.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				mapview.setMyLocationEnabled(false);
				mapview.getUiSettings().setZoomControlsEnabled(false);
			}
			try
			{
				mapview.clear();
				mapview.addMarker(new MarkerOptions().position(new LatLng(latitude, longitude)).title(location).icon(BitmapDescriptorFactory.fromResource(R.drawable.annotation_image)));
				// Zoom level 17 around the same point as the marker.
				mapview.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));  
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
	}

	@Override
	public void onResume() 
	{
		super.onResume();
		// Runs after onViewCreated, so the header shows the venue name, which onCreate restores
		// from saved state on recreation.
		BaseActivity.headerTxt.setText(venue_name);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}


	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();

		// Uses the activity-wide manager in BaseActivity; the removal may commit after state is
		// saved.
		MapFragment f=(MapFragment)BaseActivity.frgmntMng.findFragmentById(R.id.mapview);
		if(f!=null)
		{
			BaseActivity.frgmntMng.beginTransaction().remove(f).commitAllowingStateLoss();
		}
	}

}
