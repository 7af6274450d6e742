/*
 * A ViewPager inflated from layout XML that keeps all of its base class's behavior.
 */
package com.app.fifawc2014;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The fixture pager of fixture_view.
 */
public class CustomViewPager extends ViewPager {

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
