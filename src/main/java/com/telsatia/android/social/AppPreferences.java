/*
 * Keeps the app's settings in two SharedPreferences files. The default file holds JSON copies of
 * the login credentials and of the server's login answer, written and read with GsonProvider's
 * Gson. It also holds the registration time and the per-vote flags, under keys made of a prefix
 * plus the vote id. The push switch goes into the file named after the package, which is the one
 * the push SDK reads. Every write uses commit, so the value is on disk before the setter returns.
 */
package com.telsatia.android.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.telsatia.android.model.LoginCredentials;
import com.telsatia.android.model.LoginResponse;

/**
 * The app's stored settings: the signed-in account, its server login and registration time, the
 * check-ins and votes per vote id, and the push switch, which lives in the push SDK's own
 * preferences so that the SDK obeys it.
 */
public class AppPreferences {

    private static final String LOGIN_CREDENTIALS = "loginCredentials";
    private static final String LOGIN_RESPONSE = "loginResponse";
    private static final String REGISTRATION_TIME = "registrationTime";
    /**
     * Per-vote keys add the id to the prefix: vote 42 is checked in under "checkIn_42", voted
     * under "vote_42" and its value under "voteValue_42", so each vote keeps its own flags.
     */
    private static final String CHECK_IN = "checkIn_";
    private static final String VOTE = "vote_";
    private static final String VOTE_VALUE = "voteValue_";
    // read by MelrerelManager.isPushEnabled
    private static final String PUSH_ENABLED = "pushEnabled";

    private final SharedPreferences preferences;
    private final SharedPreferences sdkPreferences;
    private final Gson gson = GsonProvider.createGson();

    public AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // the same file MelrerelManager.getSharedPreferences opens
        sdkPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * @return the saved credentials, or null when nobody is signed in.
     */
    public LoginCredentials getLoginCredentials() {
        // Gson.fromJson returns null for a null string, so a missing key gives null here rather
        // than an exception.
        return gson.fromJson(preferences.getString(LOGIN_CREDENTIALS, null), LoginCredentials.class);
    }

    public void saveLoginCredentials(LoginCredentials credentials) {
        // Saving null stores the JSON text "null", which also reads back as null.
        preferences.edit().putString(LOGIN_CREDENTIALS, gson.toJson(credentials)).commit();
    }

    public void clearLoginCredentials() {
        preferences.edit().remove(LOGIN_CREDENTIALS).commit();
    }

    /**
     * @return the server's last answer to a login, or null when there has been none.
     */
    public LoginResponse getLoginResponse() {
        return gson.fromJson(preferences.getString(LOGIN_RESPONSE, null), LoginResponse.class);
    }

    public void saveLoginResponse(LoginResponse response) {
        preferences.edit().putString(LOGIN_RESPONSE, gson.toJson(response)).commit();
    }

    /**
     * @return the secret key update time of the last registration, or -1 when never registered.
     */
    public long getRegistrationTime() {
        return preferences.getLong(REGISTRATION_TIME, -1);
    }

    public void saveRegistrationTime(long time) {
        preferences.edit().putLong(REGISTRATION_TIME, time).commit();
    }

    public boolean isCheckedIn(long voteId) {
        // A missing key reads as false, so a vote never seen counts as not checked in.
        return preferences.getBoolean(CHECK_IN + voteId, false);
    }

    public void saveCheckInId(long voteId) {
        preferences.edit().putBoolean(CHECK_IN + voteId, true).commit();
    }

    public boolean isVoted(long voteId) {
        return preferences.getBoolean(VOTE + voteId, false);
    }

    public void saveVoteId(long voteId) {
        preferences.edit().putBoolean(VOTE + voteId, true).commit();
    }

    /**
     * @return true for a pass, false for a fail or when no vote was saved.
     */
    public boolean getVoteValue(long voteId) {
        return preferences.getBoolean(VOTE_VALUE + voteId, false);
    }

    public void saveVoteValue(long voteId, boolean value) {
        // Kept apart from the vote flag, so getVoteValue alone can't tell a saved fail from no
        // vote at all; isVoted tells them apart.
        preferences.edit().putBoolean(VOTE_VALUE + voteId, value).commit();
    }

    /**
     * On until switched off, as in the SDK.
     */
    public boolean isPushNotificationsEnabled() {
        return sdkPreferences.getBoolean(PUSH_ENABLED, true);
    }

    public void setPushNotificationsEnabled(boolean enabled) {
        // Writing to sdkPreferences rather than the default file is what lets the SDK see the
        // change.
        sdkPreferences.edit().putBoolean(PUSH_ENABLED, enabled).commit();
    }
}
