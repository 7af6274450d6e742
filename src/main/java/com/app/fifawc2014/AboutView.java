/*
 * Shows an HTML page bundled in the app's assets inside a WebView with JavaScript enabled, and
 * sets the shared header text whenever the fragment resumes. The inflated view is kept in a field
 * so onViewCreated can find the WebView in it.
 */
package com.app.fifawc2014;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AboutView extends Fragment{
	
	Context context;
	View mRootAboutView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{		
		mRootAboutView = inflater.inflate(R.layout.about_view, null);		
		return mRootAboutView;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) 
	{
	 super.onViewCreated(view, savedInstanceState);
	 // The page is loaded on every creation of the view, a restored one included.
		 WebView about_web_view = (WebView)mRootAboutView.findViewById(R.id.about_web_view);
		 about_web_view.getSettings().setJavaScriptEnabled(true);
		 about_web_view.loadUrl("file:///android_asset/AboutUs.html");
	 
	}
	@Override
	public void onResume() 
	{
       super.onResume();
       // Set on every resume, so the header shows this title each time the fragment returns to the
       // foreground.
       BaseActivity.headerTxt.setText("About Us");
    }
	@Override
    public void onAttach(Activity activity)
    {
		super.onAttach(activity);
		context = activity;		
    }
}
