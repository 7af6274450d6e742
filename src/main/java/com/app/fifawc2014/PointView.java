/*
 * Fragment that shows the point tables by loading the bundled asset PointTable.html into a WebView
 * with JavaScript enabled, rather than building native views. onResume sets the shared header text
 * in BaseActivity to "Point Tables" each time the fragment becomes visible.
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

public class PointView extends Fragment {
	
	View mRootPointView;
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,	Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout's root layout parameters are not resolved
		// against any container.
		mRootPointView=inflater.inflate(R.layout.point_table, null);
	
		return mRootPointView;
	}
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// The page is loaded on every creation of the view, a restored one included.
			WebView point_web_view=(WebView)mRootPointView.findViewById(R.id.point_web_view);
			point_web_view.getSettings().setJavaScriptEnabled(true);
			point_web_view.loadUrl("file:///android_asset/PointTable.html");
	}
	@Override
	public void onResume() {
		super.onResume();
		BaseActivity.headerTxt.setText("Point Tables");
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context=activity;
	}
	
	

}
