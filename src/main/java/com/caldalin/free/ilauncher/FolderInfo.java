package com.caldalin.free.ilauncher;

import android.net.Uri;

/**
 * A folder on the desktop or in the dock: a user folder (UserFolderInfo) or a live folder.
 */
class FolderInfo extends IconInfo {
    /**
     * The provider URI of a live folder; null for user folders.
     */
    Uri uri;
}
