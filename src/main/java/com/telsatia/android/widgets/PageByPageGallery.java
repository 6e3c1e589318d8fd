/*
 * Gallery whose onFling reports every fling as handled without running Gallery's own fling
 * handling, so a fling starts no velocity-driven scroll.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class PageByPageGallery extends Gallery {

	public PageByPageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}

}
