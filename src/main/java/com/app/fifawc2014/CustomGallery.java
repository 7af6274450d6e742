package com.app.fifawc2014;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The image strip of a venue's details.
 */
@SuppressWarnings("deprecation")
public class CustomGallery extends Gallery {

	public CustomGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
