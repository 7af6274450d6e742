package com.app.fifawc2014;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title of the venue list.
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
