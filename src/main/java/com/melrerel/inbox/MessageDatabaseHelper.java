/*
 * Opens the SQLite database melrerel_inbox.db through ORMLite at schema version 1 and hands out
 * the DAO for Message rows. The DAO is created on first request and kept. If creating it fails,
 * the error is logged, null is returned, and the next call tries again. onUpgrade drops the
 * message table and builds it again, so stored messages are lost whenever the version changes.
 */
package com.melrerel.inbox;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.melrerel.util.AppLog;

import java.sql.SQLException;

public class MessageDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<Message, Long> messageDao;

    public MessageDatabaseHelper(Context context) {
        // Raising the version number above 1 makes the helper call onUpgrade on existing installs.
        super(context, "melrerel_inbox.db", null, 1);
    }

    public Dao<Message, Long> getMessageDao() {
        if (messageDao == null){
            try {
               messageDao = getDao(Message.class);
            } catch (SQLException e){
                AppLog.logException(e);
            }
        }
        return messageDao;
    }

    // Creates the message table
    @Override
    public void onCreate(SQLiteDatabase sqLiteDb, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, Message.class);
        } catch (SQLException e) {
            AppLog.logException(e);
        }
    }

    // Drops the message table and creates it again
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDb, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Passing true makes ORMLite ignore errors, such as a table that does not exist.
            TableUtils.dropTable(connectionSource, Message.class, true);
            onCreate(sqLiteDb, connectionSource);
        } catch (SQLException e){
            AppLog.logException(e);
        }
    }
}
