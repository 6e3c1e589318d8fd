/*
 * Delivers the status service's binder to a BaseActivity: on connect it stores the binder in the
 * activity's statusBinder field and turns on forced polling. On disconnect it clears the field, so
 * onPause skips disabling polling.
 */
package com.telsatia.android.activities;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.telsatia.android.services.StatusBinder;

class ActivityServiceConnection implements ServiceConnection {

    final BaseActivity activity;

    ActivityServiceConnection(BaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onServiceConnected(ComponentName componentName, IBinder service) {
        activity.statusBinder = (StatusBinder) service;
        activity.statusBinder.enableForcedPolling();
    }

    @Override public void onServiceDisconnected(ComponentName componentName) {
        activity.statusBinder = null;
    }
}
