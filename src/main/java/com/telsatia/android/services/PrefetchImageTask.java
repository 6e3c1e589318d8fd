/*
 * A Runnable that asks the shared ImageLoader for one URL, using the no-op listener.
 * SessionService posts it to the main looper, because Volley's ImageLoader must be called on the
 * main thread.
 */
package com.telsatia.android.services;

import com.telsatia.android.loaders.ImageLoaderHolder;

class PrefetchImageTask implements Runnable {
	final SessionService sessionService;
	
	final String url;
	
	PrefetchImageTask(SessionService sessionService, String url) {
		this.sessionService = sessionService;
		this.url = url;
	}
	
	@Override
	public void run() {
		ImageLoaderHolder.getInstance().get(url, SessionService.emptyListener);
	}
}
