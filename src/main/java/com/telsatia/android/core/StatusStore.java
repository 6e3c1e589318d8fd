/*
 * Keeps the newest server status in one shared instance and announces each accepted change with a
 * broadcast that carries the status.
 */
package com.telsatia.android.core;

import android.content.Context;
import android.content.Intent;

import com.telsatia.android.model.Status;
import com.telsatia.android.social.AppPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StatusStore {

    private static final StatusStore instance = new StatusStore();

    public static StatusStore getInstance() {
        return instance;
    }

    private Status status;

    private StatusStore() {
    }

    private void broadcastUpdate(Context context) {
        Intent intent = new Intent("com.telsatia.android.action.status.update");
        intent.putExtra("status", status);

        context.sendBroadcast(intent);
    }

    private void showStatusNotification(Context context) {
        if (status == null) {
            return;
        }

        new AppPreferences(context);
    }

    /**
     * Accepts only a non-null status whose id is higher than the stored one: with id 5 stored, an
     * incoming 5 or 4 is ignored and a 6 replaces it. The accepted status is stamped with the
     * current GMT time, which StatusRequest later sends as if-modified-since.
     */
    public synchronized void update(Context context, Status status) {
        if (status == null || (this.status != null && this.status.id >= status.id)) {
            return;
        }

        showStatusNotification(context);

        this.status = status;
        SimpleDateFormat sdf  = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.status.lastUpdateDate = sdf.format(new Date());

        broadcastUpdate(context);
    }

    public Status getStatus() {
        return status;
    }


}
