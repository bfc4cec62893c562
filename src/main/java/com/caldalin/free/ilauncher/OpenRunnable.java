/*
 * Applies FolderView's grey filter to the top and bottom indicator images of the folder it was
 * built for.
 */
package com.caldalin.free.ilauncher;

/**
 * Greys the screenshot around a folder once it has begun to open.
 */
class OpenRunnable implements Runnable {
    final FolderView folder;

    OpenRunnable(FolderView folder) {
        this.folder = folder;
    }

    public void run() {
        folder.topIndicator.setColorFilter(FolderView.greyFilter);
        folder.bottomIndicator.setColorFilter(FolderView.greyFilter);
    }
}
