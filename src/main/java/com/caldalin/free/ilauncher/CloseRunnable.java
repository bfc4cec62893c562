/*
 * Uses INVISIBLE rather than GONE, so the grid keeps its size and position in the layout.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

/**
 * Hides the folder grid while the screenshot halves slide back over it.
 */
class CloseRunnable implements Runnable {
    final FolderView folder;

    CloseRunnable(FolderView folder) {
        this.folder = folder;
    }

    public void run() {
        folder.folderContent.setVisibility(View.INVISIBLE);
    }
}
