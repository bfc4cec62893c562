/*
 * Requests a fresh layout of folder.folderContent and invalidates the whole folder, so both are
 * redrawn on the next frame.
 */
package com.caldalin.free.ilauncher;

/**
 * Lays the folder grid out again once the folder has opened.
 */
class RefreshRunnable implements Runnable {
    final FolderView folder;

    RefreshRunnable(FolderView folder) {
        this.folder = folder;
    }

    public void run() {
        folder.folderContent.requestLayout();
        folder.invalidate();
    }
}
