/*
 * Provides a ContentProvider base that lazily builds a single SQLiteOpenHelper and hands out
 * writable or readable databases from it. The database name, version and table-creation SQL come
 * from resource arrays, and subclasses can override the three getters to change them. The helper
 * is constructed by whichever open method is called first. SQLiteOpenHelper then runs onCreate for
 * a new file or onUpgrade when the version rises. The upgrade steps are cumulative and keyed on
 * the old version, so a database several versions behind gets every later step in order.
 */
package com.valvozo.im.db;

import android.content.ContentProvider;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.valvozo.im.R;

abstract class BaseDatabaseProvider extends ContentProvider {

    private DatabaseHelper helper;

    /**
     * Takes the first entry of the DATABASE_VERSION integer array, which SQLiteOpenHelper compares
     * with the stored version to choose between onCreate and onUpgrade.
     */
    protected int getDatabaseVersion(Context context) {
        return context.getResources().getIntArray(R.array.DATABASE_VERSION)[0];
    }

    /**
     * Takes the first entry of the DATABASE_INFO string array as the database name.
     */
    protected String getDatabaseName(Context context) {
        return context.getResources().getStringArray(R.array.DATABASE_INFO)[0];
    }

    /**
     * onCreate runs each entry in array order; execSQL runs one statement at a time, so each entry
     * must hold exactly one complete statement.
     */
    protected String[] getCreateTableSqls(Context context) {
        return context.getResources().getStringArray(R.array.CREATE_TABLE_SQL);
    }

    /**
     * Name and version are read only when the helper is first built, so later resource values take
     * no effect for this provider instance; the first getWritableDatabase call may trigger
     * onCreate or onUpgrade.
     */
    public final synchronized SQLiteDatabase openWritableDatabase() {
        if (helper == null) {
            synchronized (DatabaseHelper.class) {
                if (helper == null) {
                    helper = new DatabaseHelper(getContext(), getDatabaseName(getContext()), null, getDatabaseVersion(getContext()));
                }
            }
        }
        return helper.getWritableDatabase();
    }

    /**
     * Shares the helper with openWritableDatabase.
     */
    public final synchronized SQLiteDatabase openReadableDatabase() {
        if (helper == null) {
            synchronized (DatabaseHelper.class) {
                if (helper == null) {
                    helper = new DatabaseHelper(getContext(), getDatabaseName(getContext()), null, getDatabaseVersion(getContext()));
                }
            }
        }
        return helper.getReadableDatabase();
    }


    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return uri.getScheme();
    }

    /**
     * The database is not opened here; creation or upgrade waits until an open method is first
     * called.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Non-static inner class, so it can reach the enclosing provider's getCreateTableSqls and
     * getContext.
     */
    private final class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        //第一次创建数据库时调用此回调
        @Override
        public void onCreate(SQLiteDatabase db) {
            // A statement that throws here aborts creation, because these calls are not wrapped
            // the way the upgrade steps are.
            String[] createTableSqls = getCreateTableSqls(getContext());
            for (int i = 0; i < createTableSqls.length; i++) {
                String sql = createTableSqls[i];
                db.execSQL(sql);
                Log.d("DataBaseHelper：", "----onCreate----" + sql);
                Log.d("DataBaseHelper：", "----创建表成功----");
            }
        }

        /**
         * Catches any exception, so one failing migration statement, such as adding a column that
         * already exists, does not stop the statements after it.
         */
        private void execSafely(SQLiteDatabase db,String sql){
            try {
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Each block tests with <= and there is no else, so every block at or above the old
            // version runs; for example, upgrading from 3 runs the blocks for 3, 4, 5 and 6 and
            // skips only this one.
            if (oldVersion <= 2) {
                execSafely(db, "ALTER TABLE department ADD pid bigint(20) DEFAULT NULL");
                execSafely(db, "ALTER TABLE department ADD path varchar(1000) DEFAULT NULL");
                execSafely(db, "ALTER TABLE department ADD chat_include_child int(11) DEFAULT 0");
                execSafely(db, "ALTER TABLE contacts ADD position_name varchar(50) DEFAULT NULL");
                execSafely(db, "ALTER TABLE contacts ADD is_hide int(11) DEFAULT 0");
                execSafely(db, "ALTER TABLE im_topic ADD org_id varchar(20) DEFAULT NULL");
                execSafely(db, "delete from config where key like '%appuser%'");
            }

            if (oldVersion <= 3) {
                execSafely(db, "ALTER TABLE im_topic ADD last_sync_time datetime DEFAULT null");
                // Must run after the column is added above, since it fills last_sync_time from
                // last_time for the rows already present.
                execSafely(db, "update im_topic set last_sync_time=last_time");
            }
            if (oldVersion <= 4) {
                execSafely(db, "create table if not exists company(id bigint(20) DEFAULT NULL,name varchar(50) DEFAULT NULL,username varchar(20) DEFAULT NULL,creator varchar(20) DEFAULT NULL)");
                // Deletes every im_topic row whose last_time is not the maximum last_time of any
                // topic_id and username group.
                execSafely(db, "delete from im_topic where last_time not in (select max(last_time) from im_topic group by topic_id,username)");
                execSafely(db, "create table if not exists menu_topic(topic_id bigint(20) DEFAULT NULL,company_id  bigint(20) DEFAULT NULL,username varchar(20) DEFAULT NULL)");
            }
            if (oldVersion <= 5) {
                // Rebuilds im_topic_user by rename, create, copy and drop, and the copy must run
                // before the drop removes the old rows.
                execSafely(db, "ALTER TABLE im_topic_user RENAME TO temp_im_topic_user");
                execSafely(db, "create table if not exists im_topic_user(id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,topic_id bigint(20) NOT NULL,member varchar(20) DEFAULT NULL,nickname varchar(100) DEFAULT null,thumbnail varchar(100) DEFAULT NULL,is_removed int(11) DEFAULT NULL,username varchar(20) DEFAULT NULL)");
                execSafely(db, "INSERT INTO im_topic_user (id,topic_id,member,nickname,thumbnail,is_removed,username) SELECT id,topic_id,member,nickname,thumbnail,is_removed,username FROM temp_im_topic_user");
                execSafely(db, "DROP TABLE temp_im_topic_user");
            }
            if (oldVersion <= 6) {
                // Existing messages take the default sort of 0.
                execSafely(db, "ALTER TABLE im_message ADD sort int(11) DEFAULT 0");
            }
        }
    }
}
