/*
 * Holds the app id, keys, versions, sandbox flag and timeout in static fields, so all instances
 * share one set of values. The key setters trim their input and only log when it is null.
 * fetchServerConfiguration asks the API client for the app configuration and saves its fields,
 * plus a fetch timestamp, through MelrerelManager.setConfiguration.
 */
package com.melrerel;

import java.util.Date;

import com.melrerel.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MelrerelSettings {
	private static String applicationId = null;
	private static String appSecretKey = null;
	private static String appSdkKey = null;
	protected static String sdkVersion = null;
	public static String clientVersion = null;

	private static boolean sandboxEnabled = true;
	/**
	 * A 1000 ms default; nothing shown here changes it.
	 */
	protected static long timeoutMs = 1000l;

	public MelrerelSettings() {

	}

	/**
	 * An instance method that writes the shared static field; for example, 12 is stored as "12".
	 */
	public void setSdkVersion(int sdkVersion) {
		MelrerelSettings.sdkVersion = String.valueOf(sdkVersion);
	}

	public static void setApplicationId(String applicationId) {
		MelrerelSettings.applicationId = applicationId;
	}

	/**
	 * Surrounding whitespace is removed; a null argument keeps the previous value and is only
	 * logged.
	 */
	public static void setAppSdkKey(String appSdkKey) {
		if (appSdkKey != null) {
			MelrerelSettings.appSdkKey = appSdkKey.trim();
		} else {
			AppLog.info("Invalid SetAppSDKKey");
		}
	}

	public static void setAppSecretKey(String appSecretKey) {
		if (appSecretKey != null) {
			MelrerelSettings.appSecretKey = appSecretKey.trim();
		} else {
			AppLog.info("Invalid SetAppSecretKey");
		}
	}

	public static void setClientVersion(String clientVersion) {
		MelrerelSettings.clientVersion = clientVersion;
	}

	public static void setSandboxEnabled(boolean sandboxEnabled) {
		MelrerelSettings.sandboxEnabled = sandboxEnabled;
	}

	public static long getTimeoutMs() {
		return timeoutMs;
	}

	public static String getAppSdkKey() {
		return appSdkKey;
	}

	public static String getAppSecretKey() {
		return appSecretKey;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * Sandbox is on by default, so isProduction stays false until setSandboxEnabled(false) is
	 * called.
	 */
	public static boolean isProduction() {
		return !sandboxEnabled;
	}

	public static String getClientVersion() {
		return clientVersion;
	}

	/**
	 * InboxActivity uses this value as an activity class name in the app's package.
	 */
	public static String getApplicationId() {
		return applicationId;
	}

	/**
	 * All fields are read before any is saved, so a missing key or a wrong type throws
	 * JSONException, stores nothing and returns false. A null configuration also returns false.
	 * ServerConfigException from getApiClient propagates, and the results of setConfiguration are
	 * ignored.
	 */
	public boolean fetchServerConfiguration() throws ServerConfigException {
		boolean result = false;
		try {
			JSONObject configuration = MelrerelManager.getApiClient().getApplicationConfiguration();

			if (configuration != null) {
				Long appId = configuration.getLong("AppID");
				String mailBoxTitle = configuration.getString("mailboxTitle");
				boolean rtl = configuration.getBoolean("RTL");
				boolean moreAppsEnabled = configuration.getBoolean("moreAppsEnabled");
				boolean feedbackEnabled = configuration.getBoolean("feedbackEnabled");
				JSONObject androidData = configuration.getJSONObject("android");
				String projectId = androidData.getString("projectId");

				MelrerelManager.setConfiguration("AppID", appId);
				MelrerelManager.setConfiguration("mailboxTitle", mailBoxTitle);
				MelrerelManager.setConfiguration("RTL", rtl);
				MelrerelManager.setConfiguration("moreAppsEnabled", moreAppsEnabled);
				MelrerelManager.setConfiguration("feedbackEnabled", feedbackEnabled);
				MelrerelManager.setConfiguration("projectId", projectId);

				result = true;

				// Written last; isConfigurationExpired measures 12 hours from this time.
				MelrerelManager.setConfiguration("configuration_values_timestamp", new Date().getTime());
			} 

		} catch (JSONException e) {
			AppLog.debug("getServerConfiguration error - using default values");
			AppLog.logException(e);
		} 
		return result;
	}

}
