/*
 * A LinearLayout subclass that adds nothing: each of its three constructors only passes its
 * arguments to the matching LinearLayout constructor.
 */
package com.vallezo.fate.cviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class shichenDetialView extends LinearLayout {
	public shichenDetialView(Context context) {
		super(context);
	}
	public shichenDetialView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	public shichenDetialView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
