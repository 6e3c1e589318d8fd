package com.melrerel;

import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

// Marks the message as read and cancels its notification.

class CancelNotificationTask extends AsyncTask<Void, Void, Void> {

    final InboxMessage message;

    CancelNotificationTask(InboxMessage message) {
        this.message = message;
    }

    @Override
    protected Void doInBackground(Void... params) {
        message.markMessageAsRead();
        // Mark as read in DB and also cancel the notification
        NotificationManager notificationManager = (NotificationManager) message.getSystemService(Context.NOTIFICATION_SERVICE);
        // The long id is cast to int, so 4294967297 becomes 1. It must match the id used when the
        // notification was posted.
        notificationManager.cancel((int) message.messageId);
        return null;
    }
}
