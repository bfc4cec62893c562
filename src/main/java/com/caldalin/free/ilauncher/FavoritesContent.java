package com.caldalin.free.ilauncher;

import android.net.Uri;

/**
 * Content URIs of the favorites table (the items of the desktop, the dock and the folders).
 */
final class FavoritesContent
{
    /**
     * The two URIs differ only in the notify query parameter.
     */
    static final Uri CONTENT_URI = Uri
                                         .parse("content://com.caldalin.free.ilauncher.settings/favorites?notify=true");
    static final Uri CONTENT_URI_NO_NOTIFICATION = Uri
                                                     .parse("content://com.caldalin.free.ilauncher.settings/favorites?notify=false");

    /**
     * The URI of one row, e.g. ".../favorites/42?notify=false".
     */
    static Uri getContentUri(long id, boolean notify)
    {
        return Uri.parse("content://com.caldalin.free.ilauncher.settings/favorites/" + id + "?notify="
                + notify);
    }
}
