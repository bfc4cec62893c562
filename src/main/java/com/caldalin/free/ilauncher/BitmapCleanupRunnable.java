/*
 * Closes a folder view and frees its bitmaps: focus goes back to the workspace's current screen,
 * the launcher closes the folder, then each bitmap in folder.mBitmaps is recycled.
 */
package com.caldalin.free.ilauncher;

import android.graphics.Bitmap;

import java.util.ArrayList;

class BitmapCleanupRunnable implements Runnable {
    final FolderView folder;

    BitmapCleanupRunnable(FolderView folder) {
        this.folder = folder;
    }

    public void run() {
        final Workspace workspace = folder.launcher.getWorkspace();
        workspace.getChildAt(workspace.getCurrentScreen()).requestFocus();
        folder.launcher.closeFolder(folder);
        // recycle the bitmaps
        for (Bitmap b : (ArrayList<Bitmap>) folder.mBitmaps) {
            b.recycle();
        }
        // A collection is requested only after every bitmap has been recycled.
        System.gc();
    }
}
