/*
 * Opens gamebox.db at schema version 1 and creates its usage table, whose rows hold a timestamp
 * and a record type under an autoincrement id.
 */
package com.solbelor.gamebox.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class GameBoxDbHelper extends SQLiteOpenHelper {
    public GameBoxDbHelper(final Context context) {
        super(context, "gamebox.db", null, 1);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        db.execSQL("create table usage (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "dateTime INTEGER," + "recordType INTEGER" + ")");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        Log.e("GameBoxDBHelper", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will integrade all old data.");
        db.execSQL("DROP TABLE IF EXISTS usage");
        this.onCreate(db);
    }
}
