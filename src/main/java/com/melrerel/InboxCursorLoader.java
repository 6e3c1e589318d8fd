package com.melrerel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.j256.ormlite.android.AndroidCompiledStatement;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;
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
        QueryBuilder qb = dataStore.getMessageDao().queryBuilder();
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
            Where wc = qb.where();
            // show message if deleted is set to false and if message has not
            // expired
            wc.and(wc.ne("deleted", Boolean.valueOf(true)), wc.or(
                    wc.eq("expiration", new Date(0L)),
                    wc.gt("expiration", deviceAdjustedNow)));
            qb.orderBy("_id", false);
            try {
                AndroidCompiledStatement results = (AndroidCompiledStatement) qb.prepare()
                        .compile(dataStore.getConnectionSource().getReadOnlyConnection(), StatementBuilder.StatementType.SELECT);
                cursor = results.getCursor();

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
