/*
 * Content provider that exposes the app database through query parameters on the request URI
 * rather than through URI paths. In query, a non-empty "sql" parameter runs raw SQL; otherwise
 * "table", "distinct", "groupBy", "having" and "limit" build a structured query. insert, delete
 * and update read the table from "table", and update with cmd=execSQL runs the "sql" parameter as
 * a statement. insert returns its row id as an "insert_id" parameter on a new URI.
 */
package com.valvozo.im.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class DBContentProvider extends BaseDatabaseProvider {

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        String sqlString = uri.getQueryParameter("sql");
        if (TextUtils.isEmpty(sqlString)){
            String tableName = uri.getQueryParameter("table");
            // Only the string "true", in any letter case, turns on DISTINCT; a missing parameter
            // means false.
            boolean distinct = "true".equalsIgnoreCase(uri.getQueryParameter("distinct"));
            String groupBy = uri.getQueryParameter("groupBy");
            String having = uri.getQueryParameter("having");
            String limit = uri.getQueryParameter("limit");
            return this.openReadableDatabase().query(distinct,tableName,projection,selection,selectionArgs,groupBy,having,sortOrder,limit);
        }
        return this.openReadableDatabase().rawQuery(sqlString,selectionArgs);
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        String tableName = uri.getQueryParameter("table");
        long id = this.openWritableDatabase().insert(tableName,null,values);
        // The result carries only the row id; SQLiteDatabase.insert gives -1 when the row is not
        // inserted, which callers read as "-1".
        return new Uri.Builder().appendQueryParameter("insert_id",String.valueOf(id)).build();
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String tableName = uri.getQueryParameter("table");
        return this.openWritableDatabase().delete(tableName,selection,selectionArgs);
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        String cmd = uri.getQueryParameter("cmd");
        if ("execSQL".equals(cmd)) {
            String sql = uri.getQueryParameter("sql");
            try {
                // Bind arguments are used only when at least one is given; a null or empty array
                // goes to the plain execSQL overload.
                if (selectionArgs != null && selectionArgs.length>=1) {
                    this.openWritableDatabase().execSQL(sql, selectionArgs);
                } else {
                    this.openWritableDatabase().execSQL(sql);
                }
            } catch (Exception ex) {
                // On this path the return value is a status rather than a row count: -1 when the
                // statement throws, 1 otherwise.
                return -1;
            }
            return 1;
        }
        String tableName = uri.getQueryParameter("table");
        // Without a table name no update is attempted and -1 is returned.
        if (TextUtils.isEmpty(tableName)){
            return -1;
        }
        return this.openWritableDatabase().update(tableName,values,selection,selectionArgs);
    }
}
