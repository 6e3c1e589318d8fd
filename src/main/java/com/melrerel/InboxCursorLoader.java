package com.melrerel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.melrerel.inbox.AbstractCursorLoader;
import com.melrerel.inbox.MessageDatabaseHelper;
import com.melrerel.util.AppLog;

import java.sql.SQLException;
import java.util.Date;

/**
 * An implementation of {@link AbstractCursorLoader} that provides a cursor to the list of messages
 * that are not marked as deleted in the database.
 */
public final class InboxCursorLoader extends AbstractCursorLoader {
    private MessageDatabaseHelper dataStore;

    public InboxCursorLoader(Context context, MessageDatabaseHelper dataStore) {
        super(context);
        this.dataStore = dataStore;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Cursor queryCursor() {
        Cursor cursor = null;
        com.a.a.g.h qb = dataStore.getMessageDao().b();
        //adjust to server time.
        SharedPreferences prefs = MelrerelManager.getSharedPreferences();
        // The stored offset in milliseconds is added to the device clock. For example, 5000 turns
        // 12:00:00 into 12:00:05. Zero or unset leaves the device time unchanged.
        long serverPhoneTimeDiff = prefs
                .getLong("SERVER_DEVICE_TIME_DIFF", 0);
        Date now = new Date();
        Date deviceAdjustedNow = serverPhoneTimeDiff != 0 ? new Date(
                serverPhoneTimeDiff + now.getTime()) : now;

        try {
            com.a.a.g.n wc = qb.c();
            // show message if deleted is set to false and if message has not
            // expired
            wc.a(wc.c("deleted", Boolean.valueOf(true)), wc.b(
                    wc.a("expiration", new Date(0L)),
                    wc.b("expiration", deviceAdjustedNow)));
            qb.a("_id", false);
            try {
                com.a.a.a.a_2 results = (com.a.a.a.a_2) qb.a()
                        .a(dataStore.b().a(), com.a.a.g.l.SELECT);
                cursor = results.b();

                // inbox status counter, used for updating the empty message box
                Intent inboxStatusIntent = new Intent("MELREREL_INBOX_STATUS");
                // Sent on every successful query, so listeners always see the count of the latest
                // cursor.
                inboxStatusIntent.putExtra("count", cursor.getCount());
                MelrerelManager.getContext()
                        .sendBroadcast(inboxStatusIntent);
            } catch (SQLException e) {
                AppLog.logException(e);
            }
        } catch (SQLException e) {
            AppLog.debug("Inbox messages query problem - bad SQL query");
            AppLog.logException(e);
        }

        return cursor;
    }
}
