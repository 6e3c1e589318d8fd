/*
 * An image listener that drops both responses and errors, so an image load can be started only for
 * its side effects, as the prefetch task does.
 */
package com.telsatia.android.services;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class NoOpResponseListener implements ImageListener {
		@Override
		public void onResponse(ImageContainer response, boolean isImmediate) {
			// we do nothing
		}
		
		@Override
		public void onErrorResponse(VolleyError error) {
			// errors are ignored
		}
}
