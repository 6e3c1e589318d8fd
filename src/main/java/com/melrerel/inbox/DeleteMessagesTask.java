/*
 * Marks inbox messages as deleted in the background. For each id passed to execute, it loads the
 * row through the Message DAO, sets its deleted flag, updates the row and cancels the notification
 * shown under that id. The result is the total count of updated rows. When that count is above
 * zero, a MELREREL_INBOX_UPDATE broadcast tells listeners to refresh.
 */
package com.melrerel.inbox;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.melrerel.MelrerelManager;
import com.melrerel.util.AppLog;

import java.sql.SQLException;

public class DeleteMessagesTask extends AsyncTask<Integer, Void, Integer> {

    protected Integer doInBackground(Integer... messageIDs) {
        return deleteMessages(messageIDs);
    }

    protected Integer deleteMessages(Integer... messageIDs) {
        int nbDeleted = 0;

        for (int i = 0; i < messageIDs.length; i++) {

            long id = messageIDs[i];

            try{
                Message message = MelrerelManager.getDatabaseHelper().getMessageDao().queryForId(id);
                message.setDeleted(true);

                int res = MelrerelManager.getDatabaseHelper().getMessageDao().update(message);
                nbDeleted += res;

                // Dismiss notification
                NotificationManager notificationManager = (NotificationManager) MelrerelManager.getContext().
                        getSystemService(Context.NOTIFICATION_SERVICE);

                // The notification id is the message id narrowed to int.
                notificationManager.cancel((int) id);

            } catch (SQLException e){
                // A failing id is logged and skipped, and the loop goes on with the next id.
                AppLog.logException(e);
            }
        }

        // For example, with ids 3 and 7 where only 3 updates, nbDeleted is 1 and the broadcast is
        // still sent.
        if (nbDeleted > 0){
            Intent intent = new Intent("MELREREL_INBOX_UPDATE");
            MelrerelManager.getContext().sendBroadcast(intent);
        }

        return nbDeleted;
    }
}
