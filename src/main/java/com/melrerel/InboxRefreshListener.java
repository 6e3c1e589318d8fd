/*
 * When the list requests a refresh, starts a new InboxRefreshTask, which fetches messages and then
 * ends the list's refresh state.
 */
package com.melrerel;

import com.melrerel.widgets.RefreshCallback;

class InboxRefreshListener implements RefreshCallback {
    final InboxActivity inbox;

    InboxRefreshListener(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }


    @Override
    public void onRefresh() {
        // Do work to refresh the list here.
        new InboxRefreshTask(inbox).execute();
    }
}
