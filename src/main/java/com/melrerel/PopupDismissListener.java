/*
 * Hides the inbox delete button on any touch while it is visible. Both paths return true, so every
 * touch on the attached view is consumed.
 */
package com.melrerel;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {
    final InboxActivity inbox;

    PopupDismissListener(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // if the delete button is visible, hide it
        if (inbox.deleteButton != null && inbox.deleteButton.getVisibility() == View.VISIBLE) {
            inbox.deleteButton.setVisibility(View.GONE);
            return true;
        }
        return true;
    }
}
