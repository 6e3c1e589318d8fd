/*
 * Runs SDK setup off the main thread after Melrerel.start. It installs a new MelrerelServerApi
 * client and stops with false if resource validation fails. It then refreshes server configuration
 * when needed, registers with Google Cloud Messaging, re-registers and fetches inbox messages. The
 * Boolean result reaches onPostExecute on the main thread, where it switches logging on or off.
 */
package com.melrerel;

import android.os.AsyncTask;

import com.melrerel.inbox.FetchMessagesTask;
import com.melrerel.server.MelrerelServerApi;
import com.melrerel.util.AppLog;
import com.google.android.gcm.GCMRegistrar;

/**
 * Generates the Registration in another thread
 *
 */
public class SetupTask extends AsyncTask {
    protected Boolean doSetup(Void... params) {
        Boolean setupSucceeded = Boolean.valueOf(false);
        AppLog.debug("Setup DEBUG: 0/5 - start setup");
        MelrerelManager.setApiClient(new MelrerelServerApi());
        if (!MelrerelManager.validateResources()) {
            AppLog.debug("Setup DEBUG:getLayoutIds is false");
            setupSucceeded = Boolean.valueOf(false);
        } else {
            Boolean confRefreshed = Boolean.valueOf(false);
            // Refreshes when the app id is 0 or the stored configuration has expired;
            // confRefreshed records this for the GCM step.
            if ((MelrerelManager.getAppId().longValue() == 0L) || (MelrerelManager.isConfigurationExpired())) {
                AppLog.debug("Setup DEBUG: 1/5 - get server application configuration");
                try {
                    MelrerelManager.refreshServerConfiguration();
                    confRefreshed = Boolean.valueOf(true);
                } catch (ServerConfigException serverConfigException) {
                    AppLog.debug("Failed to get app configuration from server.");
                    AppLog.logException(serverConfigException);
                    setupSucceeded = Boolean.valueOf(false);
                    // A failed refresh returns false at once, skipping GCM, re-registration and
                    // message fetching.
                    return setupSucceeded;
                }
            }

            // GCM checks run only after a fresh configuration or while there is still no app id.
            if ((MelrerelManager.getAppId().longValue() == 0L) || (confRefreshed.booleanValue())) {
                GCMRegistrar.checkDevice(MelrerelManager.getContext());
                GCMRegistrar.checkManifest(MelrerelManager.getContext());
                String gcmToken = GCMRegistrar.getRegistrationId(MelrerelManager.getContext());
                // Registers only when getRegistrationId returns an empty string and a non-empty
                // sender id is configured.
                if ((gcmToken.equals("")) && (MelrerelManager.getSenderId() != null) && (!MelrerelManager.getSenderId().equals(""))) {
                    AppLog.debug("Setup DEBUG: 2/5 - register in GCM using " + MelrerelManager.getSenderId());
                    GCMRegistrar.register(MelrerelManager.getContext(), MelrerelManager.getSenderId());
                } else {
                    AppLog.debug("Setup DEBUG: device already registered in GCM");
                }
            }

            try {
                // The overall result comes only from reRegisterIfNeeded; if it throws, the result
                // stays false but messages are still fetched.
                setupSucceeded = MelrerelManager.reRegisterIfNeeded();
            } catch (ServerConfigException e) {
                AppLog.logException(e);
            }

            if (MelrerelManager.getAppId().longValue() != 0L) {
                // A missing FirstTimeExecution preference counts as true, so the fetch runs in
                // "Persistent" mode until the flag is false, then in "Regular" mode.
                if (MelrerelManager.getSharedPreferences().getBoolean("FirstTimeExecution", true))
                    new FetchMessagesTask().execute("Persistent");
                else {
                    new FetchMessagesTask().execute("Regular");
                }
            }
        }

        return setupSucceeded;
    }

    protected void applyResult(Boolean setupSucceeded) {
        // Logging is enabled exactly when setup succeeded.
        MelrerelManager.setLoggingEnabled(setupSucceeded);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast works only when execute gets a Void array, as Melrerel.start does. Calling
        // execute() with no arguments passes an Object[] and throws ClassCastException.
        return doSetup((Void[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((Boolean)result);
    }
}
