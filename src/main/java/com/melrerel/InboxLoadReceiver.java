/*
 * On any received broadcast, restarts loader 0 with the inbox as its callbacks, so the message
 * list is queried again; failures are logged, not thrown.
 */
package com.melrerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.util.AppLog;

/**
 * Receiver used for reloading the list view in the background.
 */
class InboxLoadReceiver extends BroadcastReceiver {
    final InboxActivity inbox;

    InboxLoadReceiver(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            inbox.getSupportLoaderManager().restartLoader(0, null, inbox);
        }
        catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
