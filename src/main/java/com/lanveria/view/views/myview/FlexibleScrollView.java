package com.lanveria.view.views.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The horizontal scroll view that holds the activity-center pages. */
public class FlexibleScrollView extends HorizontalScrollView {
	public FlexibleScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
