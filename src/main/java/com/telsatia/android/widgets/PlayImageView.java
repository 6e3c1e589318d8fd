/*
 * LoaderImageView that adds a play icon as a centered, wrap-content child view when it is
 * constructed.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telsatia.android.R;

public class PlayImageView extends LoaderImageView {
    public PlayImageView(Context context) {
	super(context);

	ImageView icon = new ImageView(context);
	icon.setImageResource(R.drawable.vote_play);
	FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.WRAP_CONTENT,
		FrameLayout.LayoutParams.WRAP_CONTENT);
	// Center gravity keeps the icon in the middle whatever size the view is given.
	lp.gravity = Gravity.CENTER;
	addView(icon, lp);
    }
}
