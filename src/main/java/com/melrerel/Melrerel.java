/*
 * Entry point for the SDK. start stores the context and settings in MelrerelManager's static
 * fields, fills default SDK and client versions, and writes local configuration defaults while no
 * app id is known. It then configures logging and runs SetupTask in the background.
 */
package com.melrerel;

import android.content.Context;
import android.os.AsyncTask;

import com.melrerel.server.MelrerelServerApi;
import com.melrerel.util.AppLog;

public class Melrerel {
    private static MelrerelServerApi serverApi;

    private static void initialize() {
        // Defaults are applied only while MelrerelSettings.sdkVersion is null.
        if (MelrerelSettings.sdkVersion == null) {
            MelrerelManager.settings.setSdkVersion(6);
            MelrerelSettings.setClientVersion("1.23");
        }
    }

    public static void start(Context context, MelrerelSettings settings) {
        MelrerelManager.context = context;
        // Must be assigned before initialize(), which calls setSdkVersion on this settings object.
        MelrerelManager.settings = settings;

        initialize();

        // An app id of 0 means no server configuration is applied yet, the same test SetupTask
        // uses to force a refresh.
        if (MelrerelManager.getAppId().longValue() == 0L) {
            MelrerelManager.setConfiguration("mailboxTitle", "Inbox");
            MelrerelManager.setConfiguration("RTL", Boolean.valueOf(true));
            MelrerelManager.setConfiguration("moreAppsEnabled", Boolean.valueOf(false));
            MelrerelManager.setConfiguration("feedbackEnabled", Boolean.valueOf(false));
        }

        AppLog.configureLogging();

        AsyncTask setupTask = new SetupTask();
        setupTask.execute(new Void[0]);
    }

    public static void setServerApi(MelrerelServerApi instance) {
        serverApi = instance;
    }
}
