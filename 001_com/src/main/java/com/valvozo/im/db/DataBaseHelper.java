/*
 * Base for database accessors that reach SQLite only through a ContentResolver. Each operation
 * becomes a resolver call on a URI from getUriBuilder, with table, sql or cmd query parameters
 * matching what DBContentProvider reads. putValue converts values into ContentValues,
 * buildWhereClause builds equality WHERE clauses from column names, and the query methods turn
 * Cursors into maps, lists or strings and close them. When getResolver returns null, writes report
 * false or "-1", execSqlArgs does nothing, and the collection-returning queries come back empty.
 */
package com.valvozo.im.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 描述：继承此类实现便捷方法，
 */
public abstract class DataBaseHelper {

    /**
     * Dispatches on the exact runtime class name so each boxed type goes to its matching
     * ContentValues.put overload, and null becomes SQL NULL. A value of any other class is
     * skipped, leaving its key out of the row.
     */
    private void putValue(ContentValues values, String key, Object value) {
        if (value == null) {
            values.putNull(key);
        } else {
            String filedTypeName = value.getClass().getName();
            if (filedTypeName.equals("java.lang.String")) {
                values.put(key, value.toString());
            } else if (filedTypeName.equals("java.lang.Integer")) {
                values.put(key, Integer.valueOf(value.toString()));
            } else if (filedTypeName.equals("java.lang.Float")) {
                values.put(key, Float.valueOf(value.toString()));
            } else if (filedTypeName.equals("java.lang.Double")) {
                values.put(key, Double.valueOf(value.toString()));
            } else if (filedTypeName.equals("java.lang.Boolean")) {
                values.put(key, Boolean.valueOf(value.toString()));
            } else if (filedTypeName.equals("java.lang.Long")) {
                values.put(key, Long.valueOf(value.toString()));
            } else if (filedTypeName.equals("java.lang.Short")) {
                values.put(key, Short.valueOf(value.toString()));
            }
        }
    }

    /**
     * 插入一行
     *
     * @param names     字段名
     * @param values    值数组
     */
    public boolean insertRow(String tableName, String[] names, Object[] values) {
        ContentValues cv = new ContentValues();
        // Names and values are paired by index, so values must be at least as long as names.
        for (int i = 0; i < names.length; i++) {
            String key = names[i];
            putValue(cv, key, values[i]);
        }
        // insertValues returns "-1" both when there is no resolver and when the provider's insert
        // id is -1, so either case yields false.
        return !"-1".equals(insertValues(tableName, cv));
    }

    /**
     * 插入一行
     */
    public boolean insertMap(String tableName, Map<String, Object> map) {
        ContentValues cv = new ContentValues();
        Set<String> keys = map.keySet();
        for(String key:keys) {
            putValue(cv, key, map.get(key));
        }
        return !"-1".equals(insertValues(tableName, cv));
    }

    /**
     * Builds "col = ? " terms joined by "and"; for ["a","b"] the result is "a = ?  and b = ? ", so
     * whereArgs must follow the same column order.
     */
    private String buildWhereClause(String[] whereClause) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < whereClause.length; i++) {
            sb.append(whereClause[i]).append(" = ? ");
            if (i < whereClause.length - 1) {
                sb.append(" and ");
            }
        }
        return sb.toString();
    }

    /**
     * Column names and values are paired by index, and whereArgs must match the order of
     * whereClause.
     */
    public boolean updateRow(String tableName, String[] columnName, Object[] values, String[] whereClause, String[] whereArgs) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < columnName.length; i++) {
            putValue(cv, columnName[i], values[i]);
        }
        String where = buildWhereClause(whereClause);
        return updateValues(tableName, cv, where, whereArgs);
    }

    private boolean updateValues(String tableName, ContentValues values, String where, String[] whereArgs) {
        ContentResolver resolver = this.getResolver();
        if (resolver != null) {
            Uri.Builder builder = this.getUriBuilder();
            builder.appendQueryParameter("table", tableName);
            Uri uri = builder.build();
            int num = resolver.update(uri, values, where, whereArgs);
            // True only when at least one row changed, so an update that matches no rows returns
            // false, as a missing resolver does.
            return num > 0;
        }
        return false;
    }

    public boolean deleteRows(String tableName, String[] whereClause, String[] whereArgs) {
        String where = buildWhereClause(whereClause);
        return deleteWhere(tableName, where, whereArgs);
    }

    public boolean deleteWhere(String tableName, String where, String[] whereArgs) {
        ContentResolver resolver = this.getResolver();
        if (resolver != null) {
            Uri.Builder builder = this.getUriBuilder();
            builder.appendQueryParameter("table", tableName);
            Uri uri = builder.build();
            int num = resolver.delete(uri, where, whereArgs);
            // As with updates, false means either no resolver or no matching rows.
            return num > 0;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public <V> List<Map<String, V>> queryMaps(String sql, String[] whereArgs) {
        Log.d("DataBaseHelper：", "----queryListMap----" + sql);
        List<Map<String, V>> list = new ArrayList<>();
        Cursor cursor = rawQuery(sql, whereArgs);
        if (cursor == null) {
            return list;
        }
        int num = cursor.getColumnCount();
        while (cursor.moveToNext()) {
            Map<String, V> item = new HashMap<>();
            for (int i = 0; i < num; i++) {
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_NULL:
                        item.put(cursor.getColumnName(i), null);
                        break;
                    case Cursor.FIELD_TYPE_INTEGER:
                        item.put(cursor.getColumnName(i), (V) (Long) cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        item.put(cursor.getColumnName(i), (V) (Double) cursor.getDouble(i));
                        break;
                    case Cursor.FIELD_TYPE_STRING:
                        item.put(cursor.getColumnName(i), (V) cursor.getString(i));
                        break;
                    default:
                        break;
                }
            }
            list.add(item);
        }
        cursor.close();
        return list;
    }

    /**
     * Collects only column 0 as Long, Double or String; NULL and BLOB values are skipped, so the
     * list can be shorter than the row count.
     */
    public List<Object> queryFirstColumn(String sql, String[] whereArgs) {
        Log.d("DataBaseHelper：", "----queryListMap----" + sql);
        List<Object> list = new ArrayList<>();
        Cursor cursor = rawQuery(sql, whereArgs);
        while (cursor != null && cursor.moveToNext()) {
            switch (cursor.getType(0)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    list.add(cursor.getLong(0));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    list.add(cursor.getDouble(0));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    list.add(cursor.getString(0));
                    break;
                default:
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }

    /**
     * Reads only the first row, with the same type mapping as queryMaps; an empty result or a null
     * cursor gives an empty map.
     */
    public Map queryRow(String sql, String[] whereArgs) {
        Log.d("DataBaseHelper：", "----queryItemMap----" + sql);
        Map map = new HashMap();
        Cursor cursor = rawQuery(sql, whereArgs);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                int num = cursor.getColumnCount();
                for (int i = 0; i < num; i++) {
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            map.put(cursor.getColumnName(i), null);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            map.put(cursor.getColumnName(i), cursor.getLong(i));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            map.put(cursor.getColumnName(i), cursor.getDouble(i));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            map.put(cursor.getColumnName(i), cursor.getString(i));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return map;
    }

    /**
     * 执行sql, 不返回Cursor, 只提供执行功能。
     */
    public void parseTime(String sql) {
        // Runs the statement with no bind arguments, so the provider uses plain execSQL; no
        // success status comes back.
        execSqlArgs(sql, null);
    }

    /**
     * Sent as an update with cmd=execSQL and the statement in "sql". The ContentValues are empty
     * because the provider ignores them on that path, and its -1/1 status is discarded.
     */
    public void execSqlArgs(String sql, String[] whereArgs) {
        ContentResolver resolver = this.getResolver();
        if (resolver != null) {
            Uri.Builder builder = this.getUriBuilder();
            builder.appendQueryParameter("cmd", "execSQL");
            builder.appendQueryParameter("sql", sql);
            Uri uri = builder.build();
            ContentValues values = new ContentValues();
            resolver.update(uri, values, null, whereArgs);
        }
    }

    /**
     * 插入一行，返回insert_id
     *
     * @param names     字段名
     * @param values    值数组
     */
    public String insertReturnId(String tableName, String[] names, Object[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < names.length; i++) {
            String key = names[i];
            putValue(cv, key, values[i]);
        }
        return insertValues(tableName, cv);
    }

    /**
     * insert, 无结果时返回"-1"
     */
    private String insertValues(String tableName, ContentValues values) {
        ContentResolver resolver = this.getResolver();
        if (resolver != null) {
            Uri.Builder builder = getUriBuilder();
            builder.appendQueryParameter("table", tableName);
            Uri uri = builder.build();
            uri = resolver.insert(uri, values);
            String result = "-1";
            // Gives the provider's "insert_id" parameter as text, so the caller receives the new
            // row id as a string.
            return uri != null ? uri.getQueryParameter("insert_id") : result;
        }
        return "-1";
    }

    /**
     * Package-private, so a subclass must live in this package to implement it.
     */
    abstract ContentResolver getResolver();

    /**
     * Every operation appends parameters to the returned builder, so each call needs a fresh one;
     * reusing a builder would carry earlier table or sql values into later requests.
     */
    abstract Uri.Builder getUriBuilder();

    public Cursor rawQuery(String sql, String[] whereArgs) {
        ContentResolver resolver = this.getResolver();
        if (resolver != null) {
            Uri.Builder builder = getUriBuilder();
            builder.appendQueryParameter("sql", sql);
            Uri uri = builder.build();
            // Only the sql parameter and whereArgs are sent, which puts the provider on its
            // raw-query branch whenever sql is non-empty.
            return resolver.query(uri, null, null, whereArgs, null);
        }
        return null;
    }

    /**
     * Keeps only TEXT values from column 0; numbers, blobs and nulls are dropped rather than
     * converted to strings.
     */
    public List<String> queryStrings(String sql, String[] args) {
        Log.d("DataBaseHelper：", "----queryListMap----" + sql);
        List<String> list = new ArrayList<>();
        Cursor cursor = rawQuery(sql, args);
        while (cursor != null && cursor.moveToNext()) {
            switch (cursor.getType(0)) {
                case Cursor.FIELD_TYPE_INTEGER:
                case Cursor.FIELD_TYPE_FLOAT:
                case Cursor.FIELD_TYPE_BLOB:
                case Cursor.FIELD_TYPE_NULL:
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    list.add(cursor.getString(0));
                    break;
                default:
                    break;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
}
