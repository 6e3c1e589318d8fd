/*
 * A static hub that holds the app context, settings and API client, and reads stored configuration
 * from the package-named private SharedPreferences. Resource ids are resolved by name and cached
 * in resourceIds; a cache miss runs validateResources again, which resolves a fixed list and stops
 * at the first missing entry. It also builds notifications, decides whether the device must
 * register again by comparing stored registration values with the current device state, and tracks
 * how old the configuration is. context must be set, for example through getPreferences, before
 * any method that reads preferences or resources.
 */
package com.melrerel;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.melrerel.inbox.MessageDatabaseHelper;
import com.melrerel.server.MelrerelServerApi;
import com.melrerel.util.AppLog;
import com.melrerel.util.Serializer;
import com.google.android.gcm.GCMRegistrar;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("DefaultLocale")
public class MelrerelManager {
	/**
	 * Shared by every static helper here; getPreferences replaces it with each call.
	 */
	static Context context;
	static MelrerelSettings settings;

	/**
	 * Maps the bare resource name to its id; only the two resolve methods write to it.
	 */
	static HashMap<String, Integer> resourceIds = new HashMap<String, Integer>();
	private static boolean initialized = false;

	private static MessageDatabaseHelper databaseHelper;
	private static MelrerelServerApi apiClient;

	/**
	 * feedbackUrl and moreAppsUrl are built from this once, when the class initializes, so
	 * assigning baseUrl later does not change them.
	 */
	public static String baseUrl = "https://saas.example/";

	public static String apiUrl = "https://saas.example/api/";
	public static String feedbackUrl = baseUrl + "AppBoxWebClient/feedback/feedback.aspx";
	public static String moreAppsUrl = baseUrl + "MoreApps/";

	static boolean loggingEnabled = false;

	/**
	 * 10 * 1000 ms, i.e. 10 seconds.
	 */
	public static int getRequestTimeout() {
		return 10 * 1000;
	}

	public static int getMaxRetries() {
		return 3;
	}

	public static int getRetryDelayMs() {
		return 1000;
	}

	/**
	 * Push, sound and vibrate default to true when nothing has been stored.
	 */
	public static boolean isPushEnabled() {
		return getSharedPreferences().getBoolean("pushEnabled", true);
	}

	public static boolean isSoundEnabled() {
		return getSharedPreferences().getBoolean("soundEnabled", true);
	}

	public static boolean isVibrateEnabled() {
		return getSharedPreferences().getBoolean("vibrateEnabled", true);
	}

	/**
	 * getIdentifier returns 0 for an unknown name. Throwing then stops validateResources at this
	 * entry.
	 */
	private static int resolveResourceId(String resourceName, String resourceType) throws ResourceNotFoundException {
		int id = getContext().getResources().getIdentifier(resourceName, resourceType, getContext().getPackageName());

		if (id == 0) {
			throw new ResourceNotFoundException("Identifier not found", resourceType, resourceName);
		}
		resourceIds.put(resourceName, id);
		return id;
	}

	/**
	 * On a miss the whole list is resolved again. If an entry earlier in the list is missing,
	 * every name after it stays uncached and this returns null, and each later miss repeats the
	 * scan.
	 */
	public static Integer getResourceId(String name) {
		Integer result = null;

		if (!resourceIds.containsKey(name) || resourceIds.get(name) == null) {
			validateResources();
		}

		if (resourceIds.containsKey(name) && resourceIds.get(name) != null) {
			result = resourceIds.get(name);
		}
		return result;
	}

	/**
	 * Reads the same projectId as getSenderId, but sets the shared context first; it returns ""
	 * when no projectId is stored.
	 */
	public static String readSenderId(Context context) {
		SharedPreferences prefs = getPreferences(context);
		String senderId = prefs.getString("projectId", "");
		AppLog.debug("DEBUG - getSenderId2 = " + senderId);
		return senderId;
	}

	/**
	 * When message is null, description becomes the ticker text; the content text is always
	 * description.
	 */
	@SuppressLint("DefaultLocale")
	public static void showNotification(long msgId, String title, String message, String description, String sound,
			Intent notIntent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		long when = System.currentTimeMillis();
		if (message == null)
			message = description;

		// This local context shadows the static field. The builder uses the application context,
		// while the PendingIntent uses the static one.
		Context context = MelrerelManager.context.getApplicationContext();
		notIntent.setAction(Long.toString(System.currentTimeMillis())); // unique action so each notification gets its own PendingIntent
		notIntent.putExtra("OPENED_FROM_NOTIFICATION", true); 
		PendingIntent contentIntent = PendingIntent.getActivity(MelrerelManager.context, 0, notIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		// The small icon is "icon" as resolved with fallback, i.e. melrerel_custom_icon if
		// present, else melrerel_default_icon.
		Notification notification = new Notification.Builder(context).setSmallIcon(getResourceId("icon")).setTicker(message)
				.setWhen(when).setContentTitle(title).setContentText(description).setContentIntent(contentIntent).build();

		notification.flags |= Notification.FLAG_AUTO_CANCEL;

	
		if (isSoundEnabled() && sound != null) {
			sound = sound.toLowerCase();
			if (sound.contains(".")) {
				int lastDot = sound.lastIndexOf('.'); 
				sound = sound.substring(0, lastDot).toLowerCase();
			}
			notification.sound = Uri.parse("android.resource://" + getContext().getPackageName() + "/raw/" + sound);
		}

		if (isVibrateEnabled()) {
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}

		// The cast keeps the low 32 bits of msgId; a later notification with the same id replaces
		// the earlier one.
		notificationManager.notify((int) msgId, notification);
	}

	public static void setApiClient(MelrerelServerApi serverClient) {
		apiClient = serverClient;
	}

	public static void setLoggingEnabled(Boolean enabled) {
		loggingEnabled = enabled;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * Stores the value by its runtime type, and an ArrayList is serialized to a String. A null
	 * value, an unsupported type or a serialization failure returns false without committing.
	 * Otherwise it returns the result of commit.
	 */
	public static boolean setConfiguration(String key, Object value) {
		boolean success = true;
		SharedPreferences prefs = getSharedPreferences();
		SharedPreferences.Editor editor = prefs.edit();

		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else if (value instanceof ArrayList) {
			try {
				editor.putString(key, Serializer.serialize((ArrayList) value));
			} catch (IOException e) {
				AppLog.info("Failed saving ArrayList in setConfiguration");
				success = false;
			}
		} else {
			success = false;
		}

		return (success == true) ? editor.commit() : success;
	}

	/**
	 * Sets the flag and returns its previous value; the first swapInitialized(true) after start
	 * returns false.
	 */
	public static boolean swapInitialized(boolean newState) {
		boolean oldState = initialized;
		initialized = newState;
		return oldState;
	}

	/**
	 * Prefers the host app's "melrerel_custom_" resource over the bundled "melrerel_default_" one.
	 * The id is cached under the bare name, so "icon" may map to melrerel_custom_icon.
	 */
	private static int resolveResourceIdWithFallback(String resourceName, String resourceType)
			throws ResourceNotFoundException {
		String melrerelResourceName_default = "melrerel_default_" + resourceName;
		String melrerelResourceName_custom = "melrerel_custom_" + resourceName;

		Resources res = getContext().getResources();
		int id = res.getIdentifier(melrerelResourceName_custom, resourceType, getContext().getPackageName());
		if (id == 0) {
			id = res.getIdentifier(melrerelResourceName_default, resourceType, getContext().getPackageName());
		}

		if (id == 0) {
			throw new ResourceNotFoundException("Identifier not found", resourceType, resourceName);
		}
		resourceIds.put(resourceName, id);
		return id;
	}

	/**
	 * Opens the same package-named preferences file as getSharedPreferences.
	 */
	public static SharedPreferences getPreferences(Context ctx) {
		context = ctx; // keeps the given context for the other static helpers
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Created lazily on first use, with whatever context is stored at that moment, and reused
	 * afterwards.
	 */
	public static MessageDatabaseHelper getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(context, MessageDatabaseHelper.class);
		}
		return databaseHelper;
	}

	/**
	 * 0 until fetchServerConfiguration has stored an AppID.
	 */
	public static Long getAppId() {
		return getSharedPreferences().getLong("AppID", 0);
	}

	/**
	 * projectId is written by fetchServerConfiguration; the value is "" before that.
	 */
	public static String getSenderId() {
		String senderId = null;
		if (getSharedPreferences() != null) {
			senderId = getSharedPreferences().getString("projectId", "");
		}
		AppLog.debug("DEBUG - getSenderId1 = " + senderId);
		return senderId;
	}

	public static String getMailboxTitle() {
		return getSharedPreferences().getString("mailboxTitle", "");
	}

	public static SharedPreferences getSharedPreferences() {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	/**
	 * Feedback and more-apps default to off until a configuration turns them on.
	 */
	public static boolean isFeedbackEnabled() {
		return getSharedPreferences().getBoolean("feedbackEnabled", false);
	}

	public static boolean isMoreAppsEnabled() {
		return getSharedPreferences().getBoolean("moreAppsEnabled", false);
	}

	/**
	 * ANDROID_ID can be null; the method then returns "".
	 */
	public static String getAndroidId() {
		String ANDROID_ID = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

		if (ANDROID_ID == null) {
			return "";
		}

		return ANDROID_ID;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * The catch covers an unresolved app_name, whose null Integer fails to unbox, and a null
	 * context; name stays null in both cases.
	 */
	public static String getAppName() {
		String name = null;
		try {
			name = getContext().getResources().getString(getResourceId("app_name"));
		} catch (NullPointerException e) {
			Log.e("MelrerelManager", e.getMessage());
		}
		return name;
	}

	public static String getFeedbackUrl() {
		return feedbackUrl;
	}

	public static String getMoreAppsUrl() {
		return moreAppsUrl;
	}

	/**
	 * These getters call static MelrerelSettings methods through the settings reference. In Java a
	 * static call through a null reference does not throw, so they work while settings is null.
	 */
	public static long getTimeout() {
		return settings.getTimeoutMs();
	}

	public static String getAppSdkKey() {
		return settings.getAppSdkKey();
	}
	
	public static String getSdkVersion() {
		return settings.getSdkVersion();
	}

	public static String getClientVersion() {
		return settings.getClientVersion();
	}

	/**
	 * The order matters: resolution stops at the first missing resource, so ids before it stay
	 * cached and later ones do not. The first group is looked up with the custom and default
	 * prefixes.
	 */
	protected static boolean validateResources() {
		boolean result = true;
		try {
			resolveResourceIdWithFallback("inbox_list_item_view", "layout");
			resolveResourceIdWithFallback("feedback_layout", "layout");
			resolveResourceIdWithFallback("feedback_progress_bar", "id");
			resolveResourceIdWithFallback("feedback_webview", "id");
			resolveResourceIdWithFallback("feedback_error_message", "id");
			resolveResourceIdWithFallback("moreapps_layout", "layout");
			resolveResourceIdWithFallback("moreapps_progress_bar", "id");
			resolveResourceIdWithFallback("moreapps_webview", "id");
			resolveResourceIdWithFallback("moreapps_error_message", "id");
			resolveResourceIdWithFallback("inbox_message", "layout");
			resolveResourceIdWithFallback("inbox_message_progress_bar", "id");
			resolveResourceIdWithFallback("inbox_message_error_message", "id");
			resolveResourceIdWithFallback("inbox_message_webview", "id");
			resolveResourceIdWithFallback("inbox_layout", "layout");
			resolveResourceIdWithFallback("inbox_list", "id");
			resolveResourceIdWithFallback("delete_button", "id");
			resolveResourceIdWithFallback("inbox_title", "id");
			resolveResourceIdWithFallback("inbox_message_date", "id");
			resolveResourceIdWithFallback("inbox_message_title", "id");
			resolveResourceIdWithFallback("inbox_message_description", "id");
			resolveResourceIdWithFallback("inbox_message_layout", "id");
			resolveResourceIdWithFallback("inbox_message_read_color", "color");
			resolveResourceIdWithFallback("inbox_message_read_backgound_color", "color");
			resolveResourceIdWithFallback("inbox_message_content_read_color", "color");
			resolveResourceIdWithFallback("inbox_message_unread_color", "color");
			resolveResourceIdWithFallback("inbox_message_unread_backgound_color", "color");
			resolveResourceIdWithFallback("inbox_message_content_unread_color", "color");
			resolveResourceIdWithFallback("inbox_message_pressed_color", "color");
			resolveResourceIdWithFallback("inbox_message_pressed_backgound_color", "color");
			resolveResourceIdWithFallback("inbox_message_content_pressed_color", "color");
			resolveResourceIdWithFallback("empty_inbox", "id");
			resolveResourceIdWithFallback("icon", "drawable");
			resolveResourceIdWithFallback("pull_to_refresh_header", "layout");
			resolveResourceIdWithFallback("pull_to_refresh_progress", "id");
			resolveResourceIdWithFallback("pull_to_refresh_image", "id");
			resolveResourceIdWithFallback("pull_to_refresh_text", "id");
			resolveResourceIdWithFallback("pull_to_refresh_updated_at", "id");

			// These are looked up by the bare name in the host app, with no prefix or fallback.
			resolveResourceId("app_name", "string");
			resolveResourceId("inbox_buttons", "id");
			resolveResourceId("separator", "id");
			resolveResourceId("feedback_button", "id");
			resolveResourceId("moreapps_button", "id");
			resolveResourceId("pressed", "color");

		} catch (ResourceNotFoundException e) {
			AppLog.info("Melrerel layout problem. Could not find resource from type " + e.resourceType + " named "
					+ e.resourceName);
			AppLog.info("Please read documentation regarding to resources requirements");
			result = false;
		}
		return result;
	}

	/**
	 * Returns true when the device was never registered or nothing has changed. When anything
	 * differs, it returns the result of registerDevice; getApiClient throws ServerConfigException
	 * if no client is set.
	 */
	public static boolean reRegisterIfNeeded() throws ServerConfigException {
		DisplayMetrics display = new DisplayMetrics();
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(display);
		TimeZone tz = TimeZone.getDefault();
		Locale locale = Locale.getDefault();

		SharedPreferences prefs = MelrerelManager.getSharedPreferences();
		boolean isRegistered = prefs.getBoolean("REGISTERED_ON_MELREREL", false);
		if (isRegistered) {
			String registeredValuesKey = prefs.getString("registration_values_key", "");
			String registeredValuesPt = prefs.getString("registration_values_pt", "");
			String registeredValuesApv = prefs.getString("registration_values_apv", "");
			String registeredValuesApcv = prefs.getString("registration_values_apcv", "");
			String registeredValuesHt = prefs.getString("registration_values_ht", "");
			String registeredValuesOnm = prefs.getString("registration_values_onm", "");
			Integer registeredValuesOnu = prefs.getInt("registration_values_onu", 0);
			String registeredValuesCl = prefs.getString("registration_values_cl", "");
			String registeredValuesTzn = prefs.getString("registration_values_tzn", "");
			Integer registeredValuesTzs = prefs.getInt("registration_values_tzs", 0);
			String registeredValuesPlatform = prefs.getString("registration_values_platform", "");
			String registeredValuesResolution = prefs.getString("registration_values_resolution", "");
			Integer registeredValuesDensity = prefs.getInt("registration_values_density", 0);
			boolean registeredValuesDoPush = prefs.getBoolean("registration_values_doPush", true);
			boolean registeredValuesDoSound = prefs.getBoolean("registration_values_doSound", true);
			boolean registeredValuesDoVib = prefs.getBoolean("registration_values_doVib", true);

			// The current GCM registration token; it is compared with the stored one and passed to
			// registerDevice.
			String currentRegistrationToken = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
			String currentResolution = display.widthPixels + "x" + display.heightPixels;

			long registeredTimestamp = MelrerelManager.getSharedPreferences().getLong("registration_values_timestamp", 0L);
			long timestampCurrSourceMs = 0L;

			PackageManager pm = MelrerelManager.getContext().getPackageManager();
			try {
				ApplicationInfo ai = pm.getApplicationInfo(MelrerelManager.getContext().getPackageName(), 0);
				String appFile = ai.sourceDir;
				// The APK's modification time moves forward when the app is installed or updated,
				// which triggers registration once it passes the stored timestamp. If the package
				// is not found, the stored timestamp is zeroed, which forces registration.
				timestampCurrSourceMs = new File(appFile).lastModified();
			} catch (PackageManager.NameNotFoundException e) {
				AppLog.debug("reRegisterDevice error: failed to get package file timestamp, hence re-registration will occour");
				AppLog.logException(e);
				registeredTimestamp = 0L;
			}

			// The time zone value is the offset in seconds now. UTC+1 with one hour of DST gives
			// 7200 while DST is active and 3600 otherwise, so a change re-registers. Resolution is
			// width x height in pixels, such as "720x1280", so it follows the current orientation.
			if (registeredTimestamp == 0L || 
				timestampCurrSourceMs > registeredTimestamp ||
			    !registeredValuesKey.equals(getAndroidId()) || 
				!registeredValuesPt.equals(currentRegistrationToken) ||
				!registeredValuesApv.equals(getSdkVersion()) || 
				!registeredValuesApcv.equals(MelrerelManager.getClientVersion()) ||
				
				!registeredValuesHt.equals(android.os.Build.MODEL) ||
				!registeredValuesOnm.equals(android.os.Build.VERSION.RELEASE) ||
				android.os.Build.VERSION.SDK_INT != registeredValuesOnu || 
				!registeredValuesCl.equals(locale.toString()) || 
				!registeredValuesTzn.equals(tz.getID()) ||
				(tz.getOffset(new Date().getTime()) / 1000) != registeredValuesTzs ||
				
				!"Android".equals(registeredValuesPlatform) ||
				!currentResolution.equals(registeredValuesResolution) ||
				
				display.densityDpi != registeredValuesDensity ||
				
				registeredValuesDoPush != MelrerelManager.isPushEnabled() ||
				registeredValuesDoSound != MelrerelManager.isSoundEnabled() ||
				registeredValuesDoVib != MelrerelManager.isVibrateEnabled()) {
				AppLog.debug("reRegisterDevice due to change in registration values or update of installation files");
				// Stored ints that are missing read as 0 and booleans as true, so a value that was
				// never saved usually counts as a change.
				return MelrerelManager.getApiClient() != null ? MelrerelManager.getApiClient().registerDevice(currentRegistrationToken) : false;
			}
		}

		return true;
	}

	/**
	 * 12 * 60 * 60 * 1000 = 43,200,000 ms. A timestamp that was never stored reads as 0, so the
	 * elapsed time is far past 12 hours and the configuration counts as expired.
	 */
	public static boolean isConfigurationExpired() {
		long expiryTime = 12 * 60 * 60 * 1000L;
		long timestampNow = new Date().getTime();
		long timestampLastConfiguration = MelrerelManager.getSharedPreferences().getLong("configuration_values_timestamp", 0L);
		long timePassed = timestampNow - timestampLastConfiguration;
		if (timePassed > expiryTime) {
			return true;
		}
		return false;
	}

	/**
	 * Throws instead of returning null, so every caller has to deal with a missing client.
	 */
	public static MelrerelServerApi getApiClient() throws ServerConfigException {
		if (apiClient == null) {
			throw new ServerConfigException();
		}
		return apiClient;
	}

	public static String getAppSecretKey() {
		return settings.getAppSecretKey();
	}

	public static String getApiUrl() {
		return apiUrl;
	}

	public static int getInboxListItemLayoutId() {
		return getResourceId("inbox_list_item_view");
	}
	
	/**
	 * Unlike the static-backed getters above, this calls an instance method, so settings must be
	 * set.
	 */
	public static boolean refreshServerConfiguration() throws ServerConfigException {
		return settings.fetchServerConfiguration();
	}

}
