/*
 * Downloads new inbox messages and stores them in the local database. doInBackground hands its
 * arguments to fetchIfDue. For the type "Regular", fetchIfDue fetches only when more than 10
 * seconds have passed since the previous check; for any other type it always fetches.
 * fetchMessages asks the API client for messages newer than the stored latestMessageDate, or newer
 * than the current server time on the first run. It inserts each message through the DAO,
 * broadcasts MELREREL_INBOX_UPDATE with the inserted count, and stores the server time as the next
 * starting point.
 */
package com.melrerel.inbox;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.melrerel.MelrerelManager;
import com.melrerel.ServerConfigException;
import com.melrerel.util.AppLog;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;

public class FetchMessagesTask extends AsyncTask<String, Void, Integer> {

    /**
     * Every call stores now as lastUpdate, including calls that lead to no fetch. For example,
     * checks at 0s, 8s and 16s each measure 8000 ms, so none of them fetches.
     */
    private long timeSinceLastUpdate() {
        SharedPreferences prefs = MelrerelManager.getSharedPreferences();
        long lastUpdate = prefs.getLong("lastUpdate", 0);
        long now = new Date().getTime();
        // Set time to now
        MelrerelManager.setConfiguration("lastUpdate", now);
        return now - lastUpdate;
    }

    public Integer fetchMessages(String messageType) {
        int numberOfMessage = 0;

        try {

            SharedPreferences prefs = MelrerelManager.getSharedPreferences();
            // Get the latest message date seen by the user, if none was stored, use the server time
            String latestMsgDate = prefs.getString("latestMessageDate", null);

            // The server time is read on every fetch because it also becomes the next
            // latestMessageDate.
            String updateTime = MelrerelManager.getApiClient().getServerTime();

            if (latestMsgDate == null) {
                latestMsgDate = updateTime;
            }

            // This is false only when no date was stored and the server returned no time.
            if (latestMsgDate != null) {

                HashMap<Long, Message> messagesMap = MelrerelManager.getApiClient().getDeviceMessages(latestMsgDate, messageType);

                if (messagesMap != null && messagesMap.size() > 0) {

                    // inserts the messages to DB
                    for (Message msg : messagesMap.values()) {
                        try {
                            // If an insert fails, for example on an id already stored as the
                            // primary key, that message is logged and not counted.
                            MelrerelManager.getDatabaseHelper().getMessageDao().create(msg);
                            numberOfMessage++;
                        } catch (SQLException e) {
                            AppLog.debug("Failed to create new message in the SQL server. ID=" + msg.getId());
                            AppLog.logException(e);
                        }
                    }

                    // The broadcast goes out for any non-empty batch, even if every insert failed
                    // and the count is 0.
                    Intent intent = new Intent("MELREREL_INBOX_UPDATE");
                    intent.putExtra("numberOfMessage", numberOfMessage);
                    MelrerelManager.getContext().sendBroadcast(intent);
                    // The FirstTimeExecution flag is cleared only after a non-empty batch arrives.
                    MelrerelManager.setConfiguration("FirstTimeExecution", false);
                } else {
                    AppLog.debug("No new messages arrived.");
                }

                // remember the server time for the next fetch
                MelrerelManager.setConfiguration("latestMessageDate", updateTime);
            } else {
                AppLog.debug("Not loading messages, because can't get server time.");
            }

        } catch (ServerConfigException e) {
            AppLog.logException(e);
        } catch (JSONException e) {
            AppLog.logException(e);
        } catch (Exception e) {
            // Any failure ends the fetch, and the method returns the number of messages inserted
            // before it.
            AppLog.logException(e);
        }

        return numberOfMessage;
    }

    protected Integer fetchIfDue(String... args) {

        // Only the first argument is read, and the comparison with "Regular" is case-sensitive.
        String messageType = args[0];
        //fetch messages only if 10 seconds passed from last fetch, for regular fetch
        //other message types always fetch
        if (messageType.equals("Regular")) {
            // The threshold is in milliseconds: 10000 ms is 10 seconds.
            if (timeSinceLastUpdate() > 10000) {
                return fetchMessages(messageType);
            } else {
                return 0;
            }
        } else {
            return fetchMessages(messageType);
        }
    }

    @Override
    protected Integer doInBackground(final String... messageType) {
        return fetchIfDue(messageType);
    }
}
