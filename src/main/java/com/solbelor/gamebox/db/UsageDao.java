/*
 * Gives static access to the usage table. init must run before any other call, since insertRecord,
 * deleteRecord and queryRecords all use the database it opens once and keeps for the process.
 */
package com.solbelor.gamebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

public final class UsageDao {
    private static SQLiteDatabase database;
    private static Context context;

    static {
        UsageDao.database = null;
    }

    /**
     * Later calls keep the first database and only replace the stored context.
     */
    public static void init(final Context context) {
        UsageDao.context = context;
        if (UsageDao.database == null) {
            UsageDao.database = new GameBoxDbHelper(context).getWritableDatabase();
        }
    }

    public static long insertRecord(final UsageRecord usageRecord) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("dateTime", usageRecord.dateTime);
        contentValues.put("recordType", usageRecord.recordType);
        // Returns the new row id, or -1 on failure, as SQLiteDatabase.insert does.
        return UsageDao.database.insert("usage", null, contentValues);
    }

    public static boolean deleteRecord(final long id) {
        // The id is passed as a string argument; the result is true only when exactly one row was
        // removed, so a missing id gives false.
        final int delete = UsageDao.database.delete("usage", "_id=?", new String[] { id + "" });
        return 1 == delete;
    }

    public static List queryRecords() {
        final List<UsageRecord> list = new LinkedList<>();
        Cursor cursor = null;
        try {
            // Rows come back in id order, which is insertion order given AUTOINCREMENT.
            cursor = UsageDao.database.query("usage", null, null, null, null, null, "_id asc");
            while (cursor.moveToNext()) {
                final long id = cursor.getLong(cursor.getColumnIndex("_id"));
                final long dateTime = cursor.getLong(cursor.getColumnIndex("dateTime"));
                final int recordType = cursor.getInt(cursor.getColumnIndex("recordType"));
                final UsageRecord usageRecord = new UsageRecord();
                usageRecord.id = id;
                usageRecord.dateTime = dateTime;
                usageRecord.recordType = recordType;
                list.add(usageRecord);
            }
        }
        finally {
            // Closing in finally frees the cursor even if a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
