/*
 * Shows the fixture screen as a swipe pager of three pages, for all fixtures, fixtures by team and
 * fixtures by date. onAttach stores the activity as context and onCreateView inflates the layout.
 * onViewCreated finds the pager there and gives it an adapter, which inflates each page and passes
 * it to AllFixture, ByTeam or ByDate. The pager lives in a static field so pageLoader can switch
 * pages from other classes, and onDestroyView clears it.
 */
package com.app.fifawc2014;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FixtureView extends Fragment {
	public static CustomViewPager pager;
	public static FragmentManager manager;
	
	DataBaseAdapter dbAdapter;
	View mRootFixtureView;
	Context context;
	ArrayList<String> whole_array = new ArrayList<String>();

	public Typeface font;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mRootFixtureView = inflater.inflate(R.layout.fixture_view, null);
		return mRootFixtureView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter is attached on every creation of the view, a restored one included.
				ArrayList<String> pages = new ArrayList<String>();
				pages.add("AllFixture");
				pages.add("ByTeam");
				pages.add("ByTime");
				pager = (CustomViewPager) mRootFixtureView.findViewById(R.id.viewpager);
				// context was set in onAttach, which runs before the view is created.
				pager.setAdapter(new MyPagerAdapter(context, pages));
	}
	@Override
	public void onResume() {
		super.onResume();
		// The header is a static view shared by screens, so each resume sets this screen's title
		// again.
		BaseActivity.headerTxt.setText("Fixture");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The static pager would otherwise keep the old view tree and its activity alive.
		pager = null;
	}

	private class MyPagerAdapter extends PagerAdapter {
		ArrayList<String> pages = new ArrayList<String>();
		private LayoutInflater mInflater;
		Context context_adapter;

		public MyPagerAdapter(Context context,ArrayList<String> pages ) {
			mInflater = LayoutInflater.from(context);
			context_adapter = context;
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		/**
		 * The object is the view instantiateItem returned, so the page view itself is removed from
		 * the pager.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View)object);
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison is enough because instantiateItem returns the page view itself.
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		/**
		 * Returns null, so no page state survives a save and restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,Object object) {
			// After this runs, mRootFixtureView refers to the page on screen, not the fragment's
			// inflated layout.
			mRootFixtureView = (View) object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			View view;
			// Position 0 gives all fixtures and 1 gives ByTeam; any other position, in practice 2,
			// gives ByDate. The helper objects are not kept, only the view they receive.
			if (position == 0) {
				view = mInflater.inflate(R.layout.all_fixture, null);
				new AllFixture(view, context_adapter);
				((ViewPager) container).addView(view);
			} else if(position == 1)
			{
				view = mInflater.inflate(R.layout.by_team_view, null);
				new ByTeam(view, context_adapter);
				((ViewPager) container).addView(view);
			} else {
				view = mInflater.inflate(R.layout.by_date_view, null);
				new ByDate(view, context_adapter);
				((ViewPager) container).addView(view);
			}
			return view;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
	/**
	 * Throws NullPointerException while no FixtureView's view holds the pager.
	 */
	public static void pageLoader(int viewToLoad) {
		// true animates the change; viewToLoad is a page index from 0 to 2.
		pager.setCurrentItem(viewToLoad,true);
	}
}
