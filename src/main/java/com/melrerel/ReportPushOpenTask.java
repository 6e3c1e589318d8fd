/*
 * Reports on a background thread that the push for the given message id was opened. Server config
 * and JSON errors are logged with the id and dropped; no retry follows.
 */
package com.melrerel;

import android.os.AsyncTask;

import com.melrerel.util.AppLog;

import org.json.JSONException;

class ReportPushOpenTask extends AsyncTask<Void, Void, Void> {
    final InboxMessage message;

    /**
     * The reported id is passed in separately rather than read from the message.
     */
    private final long messageId;

    ReportPushOpenTask(InboxMessage message, long messageId) {
        this.message = message;
        this.messageId = messageId;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            MelrerelManager.getApiClient().reportDevicePushOpen(this.messageId);
        } catch (ServerConfigException e) {
            AppLog.debug("reportDevicePushOpen: error reporting message "
                    + this.messageId);
            AppLog.logException(e);
        } catch (JSONException e) {
            AppLog.debug("reportDevicePushOpen: error reporting message "
                    + this.messageId);
            AppLog.logException(e);
        }

        return null;
    }
}
