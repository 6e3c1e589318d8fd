/*
 * Broadcasts MELREREL_INBOX_UPDATE with numberOfMessage set to 0, but only while the message has
 * not been opened; otherwise it does nothing.
 */
package com.melrerel;

import android.content.Intent;

class InboxUpdateRunnable implements Runnable {
    final InboxMessage message;

    InboxUpdateRunnable(InboxMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (!message.opened) {
            Intent inboxLoadIntent = new Intent("MELREREL_INBOX_UPDATE");
            inboxLoadIntent.putExtra("numberOfMessage", 0);
            MelrerelManager.getContext().sendBroadcast(inboxLoadIntent);
        }
    }

}
