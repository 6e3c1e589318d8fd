/*
 * Base for screens drawn from one server status: it notes the status id present at creation and
 * listens for status-update broadcasts only while resumed. On resume it catches up on a newer
 * stored status that it missed while paused. Both paths call onStatusReceived, which by default
 * asks Navigator to route to the next screen.
 */
package com.telsatia.android.activities;

import android.content.IntentFilter;
import android.os.Bundle;

import com.telsatia.android.core.StatusStore;
import com.telsatia.android.model.Status;

public class StatusActivity extends BaseActivity {

    static final String TAG = StatusActivity.class.getSimpleName();
    private StatusReceiver statusReceiver = new StatusReceiver(this);
    /**
     * Holds -1 when no status existed at creation. Example: a screen built at id 7 and resumed
     * with id 9 stored will route.
     */
    private long lastStatusId = -1;

    protected void onStatusReceived(Status status) {
        appState.routeNextScreen();
    }

    private void registerStatusReceiver() {
        registerReceiver(statusReceiver, new IntentFilter("com.telsatia.android.action.status.update"));
    }

    private void unregisterStatusReceiver() {
        unregisterReceiver(statusReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Status status = StatusStore.getInstance().getStatus();
        if(status != null) {
            lastStatusId = status.id;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        unregisterStatusReceiver();
    }

    @Override protected void onResume() {
        super.onResume();

        registerStatusReceiver();
        // A status newer than the one this screen was built for arrived while paused.
        Status status = StatusStore.getInstance().getStatus();
        if(status != null && status.id > lastStatusId) {
            lastStatusId = status.id;
            onStatusReceived(status);
        }
    }
}
