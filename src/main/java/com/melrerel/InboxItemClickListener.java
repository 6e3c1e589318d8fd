/*
 * Handles taps on inbox rows. While the delete button is shown, a tap only hides it. Otherwise the
 * tapped row is painted in its pressed colours and the matching message is opened. A null delete
 * button counts as hidden, so that branch repeats the same opening steps.
 */
package com.melrerel;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

/**
 * Listener for onItemClick events on the list view.
 */
class InboxItemClickListener implements AdapterView.OnItemClickListener {
    final InboxActivity inbox;

    InboxItemClickListener(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int location, long rowId) {
        if (inbox.deleteButton != null) {
            if (inbox.deleteButton.getVisibility() != View.VISIBLE) {
                // The pressed background and text colours go on the tapped row view itself, and
                // its three text views are looked up by resource name.
                view.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_pressed_backgound_color"));
                TextView titleView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_title"));
                TextView contentView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_description"));
                TextView dateView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_date"));
                titleView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_pressed_color")));
                contentView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_pressed_color")));
                dateView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_pressed_color")));
                // The list position is shifted down by one before it is passed on: a tap on
                // position 3 opens message index 2.
                inbox.openMessage(location - 1);
            } else {
                // The tap is spent on dismissing the delete button, so no message opens.
                inbox.deleteButton.setVisibility(View.GONE);
            }
        } else {
            // set layout for pressed item.
            view.setBackgroundResource(MelrerelManager.getResourceId("inbox_message_pressed_backgound_color"));
            TextView titleView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_title"));
            TextView contentView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_description"));
            TextView dateView = (TextView) view.findViewById(MelrerelManager.getResourceId("inbox_message_date"));
            titleView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_pressed_color")));
            contentView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_pressed_color")));
            dateView.setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("inbox_message_content_pressed_color")));
            // As above, a tap on position 1 opens index 0.
            inbox.openMessage(location - 1);
        }
    }

}
