/*
 * Stores string key/value pairs in a one-table SQLite database, one row per key. Each save builds
 * a fresh helper, opens a writable connection, upserts the pair and closes both in the finally
 * block. Any failure is printed, not rethrown, so callers get no error signal.
 */
package com.valvozo.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class KeyValueStore {

    private static SQLiteOpenHelper openHelper(Context context) {
        return new SQLiteOpenHelper(context, "key_val.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The key is the primary key, so the table can never hold two rows for the same
                // key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `KeyValue` (`key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`key`))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
    }

    public static void saveValue(Context context, String key, String value) {
        SQLiteDatabase database = null;
        SQLiteOpenHelper helper = null;
        try {
            helper = openHelper(context);
            database = helper.getWritableDatabase();
            // Because of that primary key, saving an existing key overwrites its value instead of
            // adding a row.
            database.execSQL("INSERT OR REPLACE INTO KeyValue (`key`,`value`) VALUES(?, ?)", new Object[]{key, value});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (database != null) {
                database.close();
            }
            if (helper != null) {
                helper.close();
            }
        }
    }
}
