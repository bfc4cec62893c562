/*
 * Holds the two content URIs of the icon color table: one whose query asks for change
 * notification, and one that asks for none.
 */
package com.caldalin.free.ilauncher;

import android.net.Uri;

/**
 * Content URIs of the icon color settings.
 */
final class IconColorSettings
{
    static final Uri CONTENT_URI = Uri
                                         .parse("content://com.caldalin.free.ilauncher.settings/iconcolor?notify=true");
    static final Uri CONTENT_URI_NO_NOTIFY = Uri
                                                     .parse("content://com.caldalin.free.ilauncher.settings/iconcolor?notify=false");
    
}
