/*
 * Queries the folder's uri on a background thread, then on the main thread turns each returned row
 * into a ShortcutInfo added to the LiveFolder. The cursor is closed on every path: after the rows
 * are read, or in onCancelled when the task was cancelled after the query returned.
 */
package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;

/**
 * Reads a live folder's rows from its provider (columns "name" and "intent") and shows each as
 * an item of the folder.
 */
class LoadFolderTask extends AsyncTask<LiveFolderInfo, Void, Cursor> {
    final LiveFolder folder;

    LoadFolderTask(LiveFolder folder) {
        this.folder = folder;
    }

    @Override
    protected Cursor doInBackground(LiveFolderInfo... infos) {
        final LiveFolderInfo info = infos[0];
        if (info.uri == null) {
            return null;
        }
        return folder.getContext().getContentResolver().query(info.uri, null, null, null, null);
    }

    @Override
    protected void onPostExecute(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            // A missing column gives -1, so its value is left null rather than read.
            final int nameIndex = cursor.getColumnIndex("name");
            final int intentIndex = cursor.getColumnIndex("intent");
            // Checking isCancelled on each row stops filling a folder whose task was cancelled
            // partway.
            while (!isCancelled() && cursor.moveToNext()) {
                final ShortcutInfo item = new ShortcutInfo();
                item.title = nameIndex < 0 ? null : cursor.getString(nameIndex);
                try {
                    item.intent = intentIndex < 0 || cursor.getString(intentIndex) == null ? null
                            : Intent.parseUri(cursor.getString(intentIndex), 0);
                } catch (java.net.URISyntaxException e) {
                    // An unparseable intent still keeps the row, as an item without an intent.
                    item.intent = null;
                }
                folder.addItemToContent(item);
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void onCancelled(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
