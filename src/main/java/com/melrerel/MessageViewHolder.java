/*
 * Caches one inbox row's three text views and layout, found once in newView and reused on each
 * bind.
 */
package com.melrerel;

import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageViewHolder {
    TextView dateView;
    TextView titleView;
    TextView descriptionView;
    RelativeLayout layoutView;

    final InboxMessageAdapter adapter;

    public MessageViewHolder(InboxMessageAdapter adapter) {
        this.adapter = adapter;
    }

}
