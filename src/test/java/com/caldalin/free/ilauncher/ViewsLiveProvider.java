/*
 * Serves a fixed two-row cursor with _id, name and intent columns for every query, whatever the
 * uri, projection, selection or sort order. The intent strings are in Intent URI form and carry
 * only a VIEW action. Inserts, updates and deletes change nothing and getType gives null, so every
 * query returns the same rows.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** A live-folder provider of another app: two rows with a name and an intent. */
public class ViewsLiveProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        // There is no state to build, so the provider reports itself ready at once.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A new cursor is built on each call, so callers may close or move it freely.
        MatrixCursor c = new MatrixCursor(new String[] { "_id", "name", "intent" });
        c.addRow(new Object[] { 1, "Row one", "#Intent;action=android.intent.action.VIEW;end" });
        c.addRow(new Object[] { 2, "Row two", "#Intent;action=android.intent.action.VIEW;end" });
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
