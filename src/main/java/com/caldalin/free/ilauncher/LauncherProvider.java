/*
 * Content provider over the launcher's SQLite database. Each call turns its URI, and the selection
 * if given, into a table, selection and arguments through UriQuery, then runs that against the
 * database helper created in onCreate. Writes send a change notification unless the URI carries a
 * notify parameter other than "true". Queries register the caller's URI on the cursor so those
 * notifications reach it.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class LauncherProvider extends ContentProvider {
    static final Uri appWidgetResetUri = Uri
            .parse("content://com.caldalin.free.ilauncher.settings/appWidgetReset");
    private SQLiteOpenHelper database;

    /**
     * Builds an OR of equality tests in reverse array order, for example column "screen" with
     * values {1, 2, 3} gives "screen=3 OR screen=2 OR screen=1". An empty array gives an empty
     * string.
     */
    static String buildOrClause(String column, int[] values) {
        StringBuilder orClause = new StringBuilder();
        for (int i = values.length - 1; i >= 0; i--) {
            orClause.append(column).append("=").append(values[i]);
            if (i > 0) {
                orClause.append(" OR ");
            }
        }
        return orClause.toString();
    }

    private void notifyUriChanged(Uri uri) {
        String notify = uri.getQueryParameter("notify");
        // A missing notify parameter counts as true, so only an explicit value other than "true"
        // stops the notification.
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        UriQuery query = new UriQuery(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            for (ContentValues contentValues : values) {
                if (db.insert(query.table, null, contentValues) < 0) {
                    return 0;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        notifyUriChanged(uri);
        return values.length;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        UriQuery query = new UriQuery(uri, selection, selectionArgs);
        int count = database.getWritableDatabase().delete(query.table,
                query.selection, query.args);
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }

    /**
     * If UriQuery gives no selection for the bare URI, the type is a directory of the table;
     * otherwise it is a single item.
     */
    public String getType(Uri uri) {
        UriQuery query = new UriQuery(uri, null, null);
        return TextUtils.isEmpty(query.selection) ? "vnd.android.cursor.dir/"
                + query.table : "vnd.android.cursor.item/" + query.table;
    }

    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        UriQuery query = new UriQuery(uri);
        long rowId = database.getWritableDatabase().insert(query.table, null,
                values);
        // insert returns -1 on failure, so the result stays null and nothing is notified. On
        // success observers are told about the new row's URI, not the table URI.
        if (rowId > 0) {
            result = ContentUris.withAppendedId(uri, rowId);
            notifyUriChanged(result);
        }
        return result;
    }

    public boolean onCreate() {
        // The helper is created here, so every other method depends on onCreate having run.
        database = new LauncherDatabaseHelper(getContext());
        return true;
    }

    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        UriQuery query = new UriQuery(uri, selection, selectionArgs);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(query.table);
        Cursor result = builder.query(database.getWritableDatabase(),
                projection, query.selection, query.args, null, null, sortOrder);
        // Ties the cursor to the request URI, so a notifyChange from a later write to that URI
        // reaches the cursor's observers.
        result.setNotificationUri(getContext().getContentResolver(), uri);
        return result;
    }

    /**
     * Like delete, it notifies only when rows were actually changed.
     */
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        UriQuery query = new UriQuery(uri, selection, selectionArgs);
        int count = database.getWritableDatabase().update(query.table, values,
                query.selection, query.args);
        if (count > 0) {
            notifyUriChanged(uri);
        }
        return count;
    }
}
