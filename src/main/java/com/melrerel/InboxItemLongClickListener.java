/*
 * Handles long presses on inbox rows. It hides any visible delete button, then toggles the delete
 * button for the pressed row, passing its position minus one.
 */
package com.melrerel;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listener for onItemLongClick events on the list view.
 */
class InboxItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final InboxActivity inbox;

    InboxItemLongClickListener(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (inbox.deleteButton != null) {
            if (inbox.deleteButton.getVisibility() == View.VISIBLE) {
                inbox.deleteButton.setVisibility(View.GONE);
                inbox.toggleDeleteButton(view, position - 1);
            } else {
                inbox.toggleDeleteButton(view, position - 1);
            }
        } else {
            inbox.toggleDeleteButton(view, position - 1);
        }
        // Returning true consumes the long press, so the list does not also deliver a click for
        // it.
        return true;
    }

}
