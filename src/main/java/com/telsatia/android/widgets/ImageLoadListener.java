package com.telsatia.android.widgets;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

/**
 * Without an error id, a failed load leaves the current image. A null bitmap without a default id
 * changes nothing.
 */
class ImageLoadListener implements ImageListener {
    final boolean fadeIn;
    final CustomNetworkImage image;

    ImageLoadListener(CustomNetworkImage cni, boolean fi) {
	image = cni;
	fadeIn = fi;
    }

    @Override
    public void onErrorResponse(VolleyError ve) {
	if (image.errorImageId != 0) {
	    image.setImageResource(image.errorImageId);
	}
    }

    @Override
    public void onResponse(ImageContainer ir, boolean imd) {
	if (imd && fadeIn) {
	    // Immediate responses are delivered again from a posted task
	    image.post(new ImageDeliveryTask(this, ir));
	} else if (ir.getBitmap() != null) {
	    image.setImageBitmap(ir.getBitmap());
	} else if (image.defaultImageId != 0) {
	    image.setImageResource(image.defaultImageId);
	}
    }
}
