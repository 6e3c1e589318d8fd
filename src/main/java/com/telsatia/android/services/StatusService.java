/*
 * A started and bound service that polls the server for a Status on a background thread and hands
 * each result to StatusStore. Each pass fetches a Status, using the last status's URL when valid
 * and otherwise the default request. If the server's secret key changed after the stored
 * registration, it logs in again, then dispatches the Status and sleeps for the status's interval.
 * Polling continues while forcePoll is set, or for 20 minutes after StatusBinder clears it.
 * onDestroy ends the loop, and the service then stops itself.
 */
package com.telsatia.android.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.webkit.URLUtil;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;
import com.telsatia.android.model.Status;
import com.telsatia.android.network.LoginRequest;
import com.telsatia.android.network.StatusRequest;
import com.telsatia.android.social.AppPreferences;

import java.util.concurrent.ExecutionException;

public class StatusService extends Service implements Runnable {

	private static final String TAG = StatusService.class.getSimpleName();
	
	private Thread pollThread;

	private RequestQueue requestQueue;
	
	private AppPreferences authStore;
	
	/**
	 * Holds this service so that bound clients can write forcePoll and forcedPollingEndTime from
	 * other threads; both fields are volatile for that reason.
	 */
	private final IBinder binder = new StatusBinder(this);

	// time at which forced polling was turned off
	volatile long forcedPollingEndTime = System.currentTimeMillis();
	
	// poll regardless of the time elapsed
	volatile boolean forcePoll = true;
	
	/**
	 * Sets up the request queue and the preferences and starts the polling thread
	 */
	private void initialize() {
		requestQueue = Volley.newRequestQueue(this);
		authStore = new AppPreferences(this);
		pollThread = new Thread(this);
		pollThread.start();
	}
	
	private void dispatchStatus(Status status) {
		StatusStore.getInstance().update(this, status);
	}
	
	private Status fetchStatus() throws InterruptedException, ExecutionException {
		RequestFuture<Status> future = RequestFuture.newFuture();
		Status currentStatus = StatusStore.getInstance().getStatus();
		if (currentStatus != null && URLUtil.isValidUrl(currentStatus.statusUrl)) {
			// The status timeout is in seconds and is converted to milliseconds for the request;
			// for example, 30 becomes 30000.
			requestQueue.add(new StatusRequest(currentStatus.statusUrl, currentStatus.timeout * 1000, future, future));
		} else {
			requestQueue.add(new StatusRequest(future, future));
		}
		return future.get();
	}

	private void renewRegistration(Status status) {
		try {
			long storedRegistrationTime = authStore.getRegistrationTime();
			
			// A value of -1 means no registration time is stored, so no re-login happens. Example:
			// stored 100 and update time 150 triggers a login and saves 150, so the next poll
			// skips it.
			if (storedRegistrationTime != -1 && storedRegistrationTime < status.secretKeyUpdateTime) {
				// device has to reregister
				RequestFuture<LoginResponse> loginFuture = RequestFuture.newFuture();
				LoginCredentials loginCredentials = authStore.getLoginCredentials();
				LoginResponse loginResponse = authStore.getLoginResponse();
				if (null == loginResponse) {
					// With no saved login response, the login sends the token "0".
					loginCredentials.setAuthToken("0");
				} else {
					loginCredentials.setAuthToken(loginResponse.authToken);
				}
				
				requestQueue.add(new LoginRequest(loginFuture, loginFuture, loginCredentials));
				LoginResponse actualResponse = loginFuture.get();
				// The time and response are saved only after get succeeds. A failure jumps to the
				// catch and leaves the stored time unchanged, so the next poll tries again.
				authStore.saveRegistrationTime(status.secretKeyUpdateTime);
				authStore.saveLoginResponse(actualResponse);
			}
		} catch (Exception e) {
			// Errors are swallowed so that a failed re-login does not stop the status from being
			// dispatched.
			Log.e(TAG, "Error renewing registration", e);
		}
	}

	private void waitForNextPull(Status currentStatus) {
		long waitTimeMillis;
		
		if (currentStatus == null) {
			// With no stored status there is no interval, so the next poll comes after a fixed 10
			// seconds.
			waitTimeMillis = 10 * 1000;
		} else {
			// The interval is in seconds; for example, 15 gives a 15000 ms wait.
			waitTimeMillis = currentStatus.interval * 1000;
		}
		
		try {
			Thread.sleep(waitTimeMillis);
		} catch (InterruptedException e) {
			// The interrupt from onDestroy lands here. The loop then rechecks shouldPoll, which is
			// now false.
			Log.e(TAG, "Error during the wait for the next pull");
		}
	}
	
	private boolean shouldPoll() {
		// poll while forced, or during the 20' after forced polling was turned off
		long currentTime = System.currentTimeMillis();
		// 20 * 60 * 1000 = 1,200,000 ms after forcedPollingEndTime.
		return forcePoll || (currentTime - forcedPollingEndTime) < (20 * 60 * 1000);
	}
	
	public StatusService() {
		super();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Bound clients receive the StatusBinder and control forced polling through it.
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d(TAG, "Status Service started");
		initialize();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Status Service destroy");
		// shouldPoll turns false and the interrupt ends a wait, so the poll loop ends.
		forcePoll = false;
		forcedPollingEndTime = 0;
		pollThread.interrupt();
		requestQueue.stop();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}
	
	@Override
	public void run() {
		Log.d(TAG, "Long Polling Worker started");
		// forcePoll starts as true, so polling runs until a client disables it and the 20-minute
		// window passes, or until onDestroy.
		while (shouldPoll()) {
			try {
				Status status = fetchStatus();
				
				if (status != null) {
					renewRegistration(status);
					dispatchStatus(status);
				}
			} catch (Exception e) {
				Log.e(TAG, "Error polling from the server", e);
			} finally {
				// The wait sits in finally so that errors do not make the loop spin. It uses the
				// stored status, usually the one just dispatched, so the newest interval applies.
				waitForNextPull(StatusStore.getInstance().getStatus());
				Log.d(TAG, "Status iteration finished");
			}
		}
		
		// we stop ourselves
		stopSelf();
	}
}
