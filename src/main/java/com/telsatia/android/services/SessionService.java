/*
 * A started service that loads the app session and then the prefetch caches on one worker thread,
 * and then stops itself. run first retries fetchSession until it succeeds, publishing each result
 * to AppConfig and broadcasting it. While no session exists, a failed fetch publishes a default
 * session built from local data. It then retries until both the general pre-cache and the sid
 * pre-cache arrive; the sid pre-cache needs a Status in StatusStore. Finally it posts image URLs
 * from both caches to the main thread for prefetch. onCreate creates requestQueue before the
 * thread starts, and onDestroy stops it.
 */
package com.telsatia.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.webkit.URLUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.telsatia.android.core.AppConfig;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.exceptions.NoStatusException;
import com.telsatia.android.model.Cache;
import com.telsatia.android.model.CompetitorCacheItem;
import com.telsatia.android.model.Dictionary;
import com.telsatia.android.model.Gallery;
import com.telsatia.android.model.MediaCacheItem;
import com.telsatia.android.model.Session;
import com.telsatia.android.model.Status;
import com.telsatia.android.model.TerritoryData;
import com.telsatia.android.network.DictionaryRequest;
import com.telsatia.android.network.GalleryRequest;
import com.telsatia.android.network.PreCacheRequest;
import com.telsatia.android.network.PreCacheSidRequest;
import com.telsatia.android.network.TerritoryDataRequest;
import com.telsatia.android.social.DefaultDataLoader;
import com.telsatia.android.social.DeviceInfo;

import java.util.concurrent.ExecutionException;

public class SessionService extends Service implements Runnable {

	private static final String TAG = SessionService.class.getSimpleName();
	
	/**
	 * Runs run(). Every fetch blocks on future.get, so this work has to stay off the main thread.
	 */
	private Thread worker;

	private RequestQueue requestQueue;

	/**
	 * The retry delay is shared by both retry loops and is never reset. backoff doubles it before
	 * sleeping, so the sleeps go 2000 ms, then 3000 ms, then stay capped at 3000 ms.
	 */
	private long backoffMillis = 1 * 1000;
	
	/**
	 * Bound to the main looper, so each posted PrefetchImageTask runs on the main thread.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	// empty listener for the image prefetch requests
	static ImageListener emptyListener = new NoOpResponseListener();
	
	private void prefetchCache(Cache cache) {
		// Tablets prefetch the large image of each item; other devices prefetch the medium one.
		boolean mustLoadLargeImages = DeviceInfo.isTablet(this);
		
		for (MediaCacheItem mediaCacheItem : cache.mediaCacheItems) {
			final String selectedImageUrl = mustLoadLargeImages 
					? mediaCacheItem.largeImageUrl
					: mediaCacheItem.mediumImageUrl;
			
			// Invalid or null URLs are dropped inside prefetchUrl, so they need no check here.
			prefetchUrl(selectedImageUrl);
		}
		
		for (CompetitorCacheItem competitorCacheItem : cache.competitorCacheItems) {
			final String selectedImageUrl = mustLoadLargeImages 
					? competitorCacheItem.largeImageUrl
					: competitorCacheItem.mediumImageUrl;
			
			prefetchUrl(selectedImageUrl);
		}
	}
	
	/*
	 * starts the asynchronous cache task load
	 */
	private void prefetchUrl(String url) {
		// urls that are not valid are skipped
		if (URLUtil.isValidUrl(url)) {
			// The post returns at once; the image load itself starts later on the main thread.
			mainHandler.post(new PrefetchImageTask(this, url));
		}
	}
	
	private void startWorker() {
		// The queue must exist before the thread starts, because run() begins adding requests to
		// it straight away.
		requestQueue = Volley.newRequestQueue(this);
		worker = new Thread(this);
		worker.start();
	}

	private void backoff() {
		// Worked trace: 1000 becomes min(3000, 2000), so the first sleep is 2000 ms; 2000 becomes
		// min(3000, 4000), so later sleeps are 3000 ms.
		backoffMillis = Math.min((3 * 1000), backoffMillis * 2);
		
		try {
			Thread.sleep(backoffMillis);
		} catch (InterruptedException e) {
			// Thread.sleep clears the interrupt flag when it throws. The interrupt is only logged,
			// and the calling loop goes on to its next attempt.
			Log.e(TAG, "Exponential backoff interrupted");
		}
	}
	
	private void broadcastSessionLoaded() {
		// Receivers listen for this action string to learn that AppConfig now holds a session.
		Intent local = new Intent("com.telsatia.android.action.session.loaded");
		sendBroadcast(local);
	}
	
	private Session buildSessionFromCache() {
		// Builds the fallback session that run() publishes when the network fetch fails and
		// AppConfig has no session yet.
		DefaultDataLoader loader = new DefaultDataLoader(this);
		
		Gallery gallery = loader.loadGallery();
		TerritoryData territoryData = loader.loadTerritoryData();
		Dictionary dictionary = loader.loadDictionary();
		
		return new Session(gallery, territoryData, dictionary);
	}
	
	/*
	 * fetches the gallery, territory data and dictionary, blocking until each one arrives
	 */
	private Session fetchSession() throws InterruptedException, ExecutionException {
		// The three parts are fetched one after another. A failure in any part aborts the call, so
		// parts already fetched are thrown away and fetched again on the next attempt.
		Gallery gallery = fetchGallery();
		TerritoryData territoryData = fetchTerritory();
		Dictionary dictionary = fetchDictionary();

		return new Session(gallery, territoryData, dictionary);
	}
	
	private Gallery fetchGallery() throws InterruptedException, ExecutionException {
		// The same future acts as both the success and the error listener. get blocks this worker
		// until the request ends, and a request error surfaces as an ExecutionException.
		RequestFuture<Gallery> future = RequestFuture.newFuture();
		GalleryRequest request = new GalleryRequest(future, future);
		requestQueue.add(request);
		return future.get();
	}

	private Cache fetchCache() throws InterruptedException, ExecutionException {
		RequestFuture<Cache> future = RequestFuture.newFuture();
		PreCacheRequest  request = new PreCacheRequest(future, future);
		requestQueue.add(request);
		return future.get();
	}
	
	private Cache fetchCacheFiles() throws NoStatusException, InterruptedException, ExecutionException {
		// The Status comes from StatusService's polling; its frame carries the sid that the sid
		// pre-cache request needs.
		Status status = StatusStore.getInstance().getStatus();
		
		// we need the sid here
		if (status == null) {
			// run() catches this, so the cache loop backs off and retries until StatusStore holds
			// a status.
			throw new NoStatusException();
		}
		
		RequestFuture<Cache> future = RequestFuture.newFuture();
		PreCacheSidRequest request = new PreCacheSidRequest(status.frame.sid, future, future);
		requestQueue.add(request);
		return future.get();
	}
	
	private TerritoryData fetchTerritory() throws InterruptedException, ExecutionException {
		RequestFuture<TerritoryData> future = RequestFuture.newFuture();
		TerritoryDataRequest request = new TerritoryDataRequest(future, future);
		requestQueue.add(request);
		return future.get();
	}
	
	private Dictionary fetchDictionary() throws InterruptedException, ExecutionException {
		RequestFuture<Dictionary> future = RequestFuture.newFuture();
		DictionaryRequest request = new DictionaryRequest(future, future);
		requestQueue.add(request);
		return future.get();
	}
	
	public SessionService() {
		super();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service only runs as a started service.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Session Service started");
		// The worker and its queue are created once per service instance; onStartCommand starts
		// nothing more.
		startWorker();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Session Service destroy");
		// Stops the Volley dispatcher threads created in startWorker.
		requestQueue.stop();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY lets the system recreate the service after it is killed. onCreate then runs
		// again and restarts the whole load from the beginning.
		return START_STICKY;
	}
	
	@Override
	public void run() {
		boolean sessionIsLoaded = false;
		boolean cacheIsLoaded = false;
		Cache preCache = null;
		Cache sidPreCache = null;
		Session session = null;
		
		// Loops until one fetchSession succeeds, backing off between failed attempts.
		while (!sessionIsLoaded) {
			try {
				session = fetchSession();
				sessionIsLoaded = true;
			} catch (Exception e) {
				Log.e(TAG, "Error retrieving session", e);
			}
			
			// publish the fetched session, or the default one if no session has been set yet
			if (AppConfig.getInstance().getSession() == null || session != null) {
				// Example: if the first attempt fails with no session set, the default session is
				// published. A later failed attempt, when a session already exists, publishes
				// nothing.
				Session currentSession = session != null ? session : buildSessionFromCache();

				AppConfig.getInstance().setSession(currentSession);
				broadcastSessionLoaded();
			}
			
			if (!sessionIsLoaded) {
				backoff();
			}
		}

		// Both caches are fetched again on each attempt, so a fetchCache success is repeated if
		// fetchCacheFiles then fails.
		while (!cacheIsLoaded) {
			try {
				preCache = fetchCache();
				sidPreCache = fetchCacheFiles();
				cacheIsLoaded = true;
			} catch (Exception e) {
				Log.e(TAG, "Error retrieving cache files", e);
			}
			
			if (!cacheIsLoaded) {
				backoff();
			}
		}
		
		// After the loop both caches were assigned; these checks only guard against a future that
		// returned null.
		if (preCache != null) {
			prefetchCache(preCache);
		}
		if (sidPreCache != null) {
			prefetchCache(sidPreCache);
		}
		
		// Ends the service once the prefetch tasks are posted; the posted tasks still run on the
		// main thread afterwards.
		stopSelf();
	}
}
