/*
 * An ImageView that loads one URL at a time through a Volley ImageLoader. It keeps the pending
 * load in request, so the next loadImage can cancel it before starting; the result goes to an
 * ImageLoadListener made for this view.
 */
package com.telsatia.android.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageContainer;

/**
 * ImageView loaded through an ImageLoader. A new load cancels the previous one, so a recycled view
 * never shows an older URL's image.
 */
public class CustomNetworkImage extends ImageView {

	int errorImageId;
	int defaultImageId;
	private ImageContainer request;

	public CustomNetworkImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadImage(String url, ImageLoader imageLoader) {
		// request is null before the first load, so only a later load has something to cancel.
		if(request != null) {
			request.cancelRequest();
		}
		// Immediate (cached) responses are posted, so the bitmap is never set inside a layout pass.
		request = imageLoader.get(url, new ImageLoadListener(this, true));
	}

}
