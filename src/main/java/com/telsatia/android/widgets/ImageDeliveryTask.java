/*
 * Runnable that replays a Volley image response to its listener as a non-immediate delivery, so
 * the listener applies the bitmap rather than posting again.
 */
package com.telsatia.android.widgets;

import com.android.volley.toolbox.ImageLoader.ImageContainer;

class ImageDeliveryTask implements Runnable {
    final ImageLoadListener owner;
    final ImageContainer response;

    ImageDeliveryTask(ImageLoadListener ill, ImageContainer ir) {
	owner = ill;
	response = ir;
    }

    @Override
    public void run() {
	owner.onResponse(response, false);
    }
}
