/*
 * The harness shared by the push SDK tests. The constructor empties the inbox table, sets the
 * device's Android id, starts a PushServer and points the SDK's URLs at it. start then runs
 * Melrerel.start and waits until the device is registered. Each test must call server.stop
 * afterwards, as the @After methods do.
 */
package com.melrerel;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.gson.JsonObject;
import com.j256.ormlite.table.TableUtils;
import com.melrerel.inbox.Message;
import com.telsatia.android.AppHost;
import com.telsatia.android.social.MelrerelConfig;

import java.io.IOException;
import java.sql.SQLException;

import stubs.PushServer;

/**
 * The push SDK started against a PushServer stand-in, as a later start of the app would: the
 * application's own start (in onCreate) ran before a test could point the SDK's URLs at the server.
 */
public class SdkRun {
    /** The device's Android id, the key the server knows it by. */
    public static final String KEY = "9774d56d682e549c";
    public final PushServer server;
    public final AppHost host = new AppHost();

    public SdkRun() throws IOException, SQLException {
        // the SDK keeps its inbox database open in a static field across the tests of a class
        TableUtils.clearTable(MelrerelManager.getDatabaseHelper().getConnectionSource(), Message.class);
        // Set before the SDK starts, so registrations and reports carry KEY.
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.ANDROID_ID, KEY);
        server = PushServer.start(0);
        pointSdk(server.url());
    }

    /** Points the SDK's settings at the push server at url. */
    public static void pointSdk(String url) {
        // These are static fields, so the change holds for every later SDK call in the process
        // until pointSdk runs again.
        MelrerelManager.baseUrl = url + "/";
        MelrerelManager.apiUrl = url + "/api/";
        MelrerelManager.feedbackUrl = url + "/AppBoxWebClient/feedback/feedback.aspx";
        MelrerelManager.moreAppsUrl = url + "/MoreApps/";
    }

    /** Starts the SDK and waits until the device is registered on the server. */
    public SdkRun start() {
        Melrerel.start(host.app, new MelrerelConfig());
        // Registration finishes in the background. The wait is capped at 15 seconds, and the
        // AssertionError then fails the test at once.
        if (!host.waitUntil(() -> MelrerelManager.getSharedPreferences().getBoolean("REGISTERED_ON_MELREREL", false), 15000)) {
            throw new AssertionError("not registered");
        }
        return this;
    }

    /** The broadcast GCM delivers for a push; extras as name, value pairs. */
    public Intent push(String... extras) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(host.app.getPackageName())
                .addCategory(host.app.getPackageName());
        // Extras come as name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // at the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /** A view of the SDK's screens, found by its resource name. */
    public static <T extends View> T view(Object in, String name) {
        int id = MelrerelManager.getResourceId(name);
        // Works on an activity or a view; any other object throws ClassCastException.
        return in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
    }

    public JsonObject device() {
        return server.devices().get(KEY);
    }
}
