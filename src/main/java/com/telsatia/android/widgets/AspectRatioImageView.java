/*
 * Image view that sizes itself to its drawable's aspect ratio. The constructors turn on view-bound
 * adjustment and centered fitting. onMeasure then takes the width from the width spec and derives
 * the height from the drawable's intrinsic height-to-width ratio.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public abstract class AspectRatioImageView extends SessionImageView {

    public AspectRatioImageView(Context context, AttributeSet attrs) {
	super(context, attrs);
	initScaling();
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	initScaling();
    }

    private void initScaling() {
	setAdjustViewBounds(true);
	setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	Drawable d = getDrawable();
	if (d != null) {
	    int overrideWidth = MeasureSpec.getSize(widthMeasureSpec);
	    // Example: spec width 300 and a 640x480 drawable give ceil(300 * 480 / 640) = 225.
	    int overrideHeight = (int) Math.ceil((float) overrideWidth * d.getIntrinsicHeight()
		    / d.getIntrinsicWidth());
	    // A computed height of 0, for example from a drawable with no intrinsic height, falls back
	    // to the height spec's size.
	    if (overrideHeight == 0) {
		overrideHeight = MeasureSpec.getSize(heightMeasureSpec);
	    }
	    setMeasuredDimension(overrideWidth, overrideHeight);
	} else {
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
    }
}
