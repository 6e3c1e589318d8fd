/*
 * Shows or hides the empty-inbox layout from a broadcast carrying the current message count: 0
 * shows it, any positive count hides it, and a negative count leaves it as it is.
 */
package com.melrerel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.melrerel.util.AppLog;

class EmptyInboxReceiver extends BroadcastReceiver {
    final InboxActivity inbox;

    EmptyInboxReceiver(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle extras = intent.getExtras();

            // A missing count key reads as 0, so the empty layout is shown; a broadcast with no
            // extras throws here and the error is logged below.
            int count = extras.getInt("count");
            RelativeLayout emptyInbox = (RelativeLayout) inbox.findViewById(MelrerelManager.getResourceId("empty_inbox"));

            if (emptyInbox != null) {
                if (count == 0 && emptyInbox.getVisibility() != View.VISIBLE) {
                    emptyInbox.setVisibility(View.VISIBLE);
                } else if (count > 0 && emptyInbox.getVisibility() != View.GONE) {
                    emptyInbox.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }
}
