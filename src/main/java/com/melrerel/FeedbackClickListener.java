/*
 * Click listener bound to one InboxActivity: it turns the tapped TextView to the SDK's "pressed"
 * colour and then asks that activity to open its feedback screen.
 */
package com.melrerel;

import android.view.View;
import android.widget.TextView;

class FeedbackClickListener implements View.OnClickListener {
    final InboxActivity inbox;

    FeedbackClickListener(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    /**
     * Recolours the tapped view with the pressed colour. The cast requires v to be a TextView.
     */
    @Override
    public void onClick(View v) {
        ((TextView) v).setTextColor(inbox.getResources().getColor(MelrerelManager.getResourceId("pressed")));
        // Recoloured first, so the view already shows its pressed colour when the feedback screen
        // opens.
        inbox.openFeedback();
    }
}
