package com.melrerel;

import android.os.AsyncTask;

import com.melrerel.inbox.FetchMessagesTask;

// Class to fetch new messages in the background.
class InboxRefreshTask extends AsyncTask<Void, Void, Void> {
    final InboxActivity inbox;

    InboxRefreshTask(InboxActivity inboxActivity) {
        this.inbox = inboxActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Do the actual work of getting and updating the messages.
        new FetchMessagesTask().execute("Regular");

        // The one-second pause delays onPostExecute. An interrupt only ends the pause early.
        try {
            // Pause the task thread for a while
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }

        return null;
    }

    /**
     * Runs on the UI thread, so the adapter and list view may be touched here.
     */
    @Override
    protected void onPostExecute(Void result) {
        // Notify the adapter to refresh the list view.
        inbox.adapter.notifyDataSetChanged();

        // Reset the pull UI now that the refresh is done.
        inbox.listView.onRefreshComplete();
    }

}
