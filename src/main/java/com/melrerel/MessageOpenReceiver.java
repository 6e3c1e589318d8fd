/*
 * Broadcast receiver bound to one InboxMessage. When the broadcast arrives it marks the message as
 * opened and tries to open it. It closes the message with a null argument when the message has no
 * body, has id 0, or cannot be opened. Exceptions from close are logged and not rethrown from
 * onReceive.
 */
package com.melrerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melrerel.util.AppLog;

/**
 * Receiver that opens the message, or closes the message activity when it cannot be opened.
 */
class MessageOpenReceiver extends BroadcastReceiver {
    final InboxMessage message;

    MessageOpenReceiver(InboxMessage message) {
        this.message = message;
    }


    /**
     * Opens only when there is a body and a non-zero id. Otherwise, or if openMessage returns
     * false, the activity is closed and close failures are logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set first, so InboxUpdateRunnable sees it and skips its update broadcast.
        message.opened = true;
        // Open the message only if it has a message and an id
        if (message.hasMessage && message.messageId != 0) {
            // open the message
            boolean messageOpened = message.openMessage();

            // A false result means nothing was shown, so this path closes the message just as the
            // no-body or zero-id path does.
            if (!messageOpened) {
                try {
                    message.close(null);
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }

        } else {
            // The id and flag are logged before the close, so the log shows which of the two
            // checks failed.
            AppLog.debug("onReceive: message not opened because id=" + message.messageId + " hasMessage=" + message.hasMessage);
            try {
                message.close(null);
            } catch (Exception e) {
                AppLog.logException(e);
            }
        }
    }
}
