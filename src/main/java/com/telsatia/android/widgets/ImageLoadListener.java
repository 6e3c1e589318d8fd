/*
 * Volley image listener that applies results to a CustomNetworkImage. An error shows the error
 * image, and a response shows the bitmap or else the default image. With postImmediate set, an
 * immediate response is delivered again later through an ImageDeliveryTask posted to the view.
 */
package com.telsatia.android.widgets;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

class ImageLoadListener implements ImageListener {
    final boolean postImmediate;
    final CustomNetworkImage image;

    ImageLoadListener(CustomNetworkImage image, boolean postImmediate) {
	this.image = image;
	this.postImmediate = postImmediate;
    }

    @Override
    public void onErrorResponse(VolleyError ve) {
	// A resource id of 0 means no error image is configured, so the current image stays.
	if (image.errorImageId != 0) {
	    image.setImageResource(image.errorImageId);
	}
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
	if (isImmediate && postImmediate) {
	    // Immediate responses are delivered again from a posted task
	    image.post(new ImageDeliveryTask(this, response));
	} else if (response.getBitmap() != null) {
	    image.setImageBitmap(response.getBitmap());
	} else if (image.defaultImageId != 0) {
	    image.setImageResource(image.defaultImageId);
	}
    }
}
