package com.melrerel.inbox;

import android.database.sqlite.SQLiteDatabase;

import com.a.a.a.a.b_2;
import com.a.a.b.j;
import com.melrerel.util.AppLog;

import java.sql.SQLException;

public class MessageDatabaseHelper extends b_2 {

    private j<Message, Long> messageDao;

    /**
     * Cached after the first successful call. On SQLException null is returned and the next call
     * tries again.
     */
    public j<Message, Long> getMessageDao() {
        if (messageDao == null){
            try {
               messageDao = a(Message.class);
            } catch (SQLException e){
                AppLog.logException(e);
            }
        }
        return messageDao;
    }

    // Creates the message table
    @Override
    public void a(SQLiteDatabase sqLiteDb, com.a.a.h.d connectionSource) {
        try {
            com.a.a.i.d.a(connectionSource, Message.class);
        } catch (SQLException e) {
            AppLog.logException(e);
        }
    }

    // Drops the message table and creates it again
    @Override
    public void a(SQLiteDatabase sqLiteDb, com.a.a.h.d connectionSource, int oldVersion, int newVersion) {
        try {
            // Any version change discards every stored message, including read and deleted flags,
            // before the table is recreated.
            com.a.a.i.d.a(connectionSource, Message.class, true);
            a(sqLiteDb, connectionSource);
        } catch (SQLException e){
            AppLog.logException(e);
        }
    }
}
