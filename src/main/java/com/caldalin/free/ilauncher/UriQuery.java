package com.caldalin.free.ilauncher;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Turns a provider URI into a table and a selection: ".../table" keeps the given selection,
 * ".../table/id" selects that row.
 */
class UriQuery {
    final String table;
    final String selection;
    final String[] args;

    UriQuery(Uri uri, String where, String[] args) {
        if (uri.getPathSegments().size() == 1) {
            this.table = uri.getPathSegments().get(0);
            // A table URI passes the caller's where clause and arguments through unchanged.
            this.selection = where;
            this.args = args;
        } else if (uri.getPathSegments().size() != 2) {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        } else if (!TextUtils.isEmpty(where)) {
            throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
        } else {
            this.table = uri.getPathSegments().get(0);
            this.selection = "_id=?";
            // parseId reads the last segment as a long; a segment that is not a number throws
            // NumberFormatException.
            this.args = new String[] { String.valueOf(ContentUris.parseId(uri)) };
        }
    }

    /**
     * Only a table URI is accepted here (insert and bulkInsert).
     */
    UriQuery(Uri uri) {
        // The one-segment form is the only one accepted; selection and args stay null.
        if (uri.getPathSegments().size() == 1) {
            table = uri.getPathSegments().get(0);
            selection = null;
            args = null;
        } else {
            throw new IllegalArgumentException("Invalid URI: " + uri);
        }
    }
}
