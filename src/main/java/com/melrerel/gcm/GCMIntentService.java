/*
 * Receives the GCM callbacks for the app. onRegistered passes the GCM registration id to the
 * melrerel server through the API client, and getSenderIds supplies the single sender id that GCM
 * registers with. onMessage turns a push's extras into a notification: it picks a message id and a
 * hasMessage flag, builds an intent aimed at com.melrerel.InboxMessage, and hands it to
 * MelrerelManager.showNotification with the title, description, alert text and sound.
 * Unregistration and errors are only logged.
 */
package com.melrerel.gcm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melrerel.MelrerelManager;
import com.melrerel.ServerConfigException;
import com.melrerel.util.AppLog;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * A ServerConfigException from the API client is not caught here but thrown on to
	 * onRegistered.
	 */
	private void registerWithServer(String registrationId) throws ServerConfigException {
		AppLog.debug("Setup DEBUG: 4/5 - register on melrerel server");
		boolean registeredStatus = MelrerelManager.getApiClient().registerDevice(registrationId);
		AppLog.debug("Setup DEBUG: 5/5 - registered on melrerel server, result=" + registeredStatus);
		// A false result leaves REGISTERED_ON_MELREREL unchanged.
		if (registeredStatus) {
			MelrerelManager.setConfiguration("REGISTERED_ON_MELREREL", true);
		}
	}

	// Handles an incoming push message
	@Override
	public void onMessage(Context context, Intent intent) {

		// A push without extras produces no notification and no log line.
		Bundle extras = intent.getExtras();

		if (extras != null) {

			// Zero means "no usable id" and is replaced by a random value further down.
			long messageId = 0;
			boolean hasMessage = false;

			String message = extras.getString("alert");
			String sound = extras.getString("sound");
			
			// "apbcd" wins over "p". Only "apbcd" sets hasMessage, even when its id fails to parse.
			if (extras.containsKey("apbcd")) {
				String id = null;
				try {
					id = extras.getString("apbcd");
					// For example "42" gives 42, while "abc" or a missing value ends in a catch
					// block and leaves 0.
					messageId = Long.parseLong(id);
				} catch (java.lang.NumberFormatException e) {
					AppLog.info("onMessage error: cannot parse message id=" + id);
					AppLog.logException(e);
					messageId = 0;
				} catch (Exception e) {
					AppLog.logException(e);
					messageId = 0;
				}
				hasMessage = true;
			} else if (extras.containsKey("p")) {
				String id = null;
				try {
					id = extras.getString("p");
					messageId = Long.parseLong(id);
				} catch (java.lang.NumberFormatException e) {
					AppLog.info("onMessage error: cannot parse message p= " + id);
					AppLog.logException(e);
					messageId = 0;
				} catch (Exception e) {
					AppLog.logException(e);
					messageId = 0;
				}
			}

			if (messageId == 0) {
				// This also runs when the push carried the id 0. nextInt can return any int,
				// negative values included.
				messageId = new Random().nextInt();
			}

			String pushDescription = null, pushTitle = null;

			if (extras.containsKey("push_description")) {
				pushDescription = extras.getString("push_description");
			}

			// pushDescription stays null when its key is absent, but the title falls back to the
			// app name.
			String defaultTitle = MelrerelManager.getAppName();
			
			if (extras.containsKey("push_title")) {
				pushTitle = extras.getString("push_title");
			} else {
				pushTitle = defaultTitle;
			}
			
			Intent notificationIntent = new Intent();
			notificationIntent.setClassName(context, "com.melrerel.InboxMessage");
			notificationIntent.putExtra("messageId", messageId);
			notificationIntent.putExtra("hasMessage", hasMessage);
			
			AppLog.info("GCM: got new message:" + messageId + ", message=" + message);
			AppLog.debug("GCM: notification class name:" + "com.melrerel.InboxMessage");
			AppLog.debug("GCM: has message ? " + hasMessage);
			
			MelrerelManager.showNotification(messageId, pushTitle, pushDescription, message, sound, notificationIntent);
		}
	}

	// Called after the device registered in GCM
	@Override
	public void onRegistered(Context context, String registrationId) {
		AppLog.debug("Setup DEBUG: 3/5 - registered in GCM, got id " + registrationId);
		// A server failure is logged and not rethrown, so the GCM callback always returns
		// normally.
		try {
			registerWithServer(registrationId);
		} catch (ServerConfigException e) {
			AppLog.logException(e);
		}
	}

	// Sender ids to register with
	@Override
	protected String[] getSenderIds(Context context) {
		// The array always has exactly one element, whatever readSenderId returns.
		String senderId = MelrerelManager.readSenderId(context);
		return new String[] { senderId };
	}

	// Called after the device unregistered from GCM
	@Override
	public void onUnregistered(Context context, String registrationId) {
		AppLog.info("Unregistered : " + registrationId);
	}

	// Called on a GCM error
	@Override
	public void onError(Context context, String errorId) {
		AppLog.warn("Got error : " + errorId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
