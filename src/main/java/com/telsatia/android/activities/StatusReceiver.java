/*
 * Forwards each status-update broadcast to its StatusActivity. After logging under
 * StatusActivity's tag, it passes the Serializable "status" extra to onStatusReceived, or null
 * when the intent lacks that extra.
 */
package com.telsatia.android.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telsatia.android.model.Status;

class StatusReceiver extends BroadcastReceiver {

    final StatusActivity activity;

    StatusReceiver(StatusActivity statusActivity) {
        activity = statusActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(StatusActivity.TAG, "On Server Status received");

        Status status = (Status) intent.getSerializableExtra("status");
        activity.onStatusReceived(status);
    }
}
