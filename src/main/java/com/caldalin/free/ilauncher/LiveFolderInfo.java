/*
 * Holds a live folder's icon and display mode; item type 3 matches the type under which
 * ModelLoader reads live folders.
 */
package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A folder whose contents come from another app's provider (uri).
 */
class LiveFolderInfo extends FolderInfo {
    Bitmap icon;
    Intent.ShortcutIconResource iconResource;
    /**
     * 1 = grid, 2 = list.
     */
    int displayMode;

    LiveFolderInfo() {
        itemType = 3;
    }
}
