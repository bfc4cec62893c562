/*
 * Runs applyComponents, then marks progress as complete and sends one MSG_PROGRESS.
 */
package com.caldalin.thememanager;

/**
 * Applies the theme's components off the main thread, then tells the owner's handler that all
 * is done; the handler finishes on the main thread (launcher reload or the error toast).
 */
class InstallThread extends Thread {
    final ThemeInfo owner;

    InstallThread(ThemeInfo owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.applyComponents();
        // Setting progress to max is what makes the handler dismiss the dialog and apply the
        // theme.
        owner.progress = owner.max;
        owner.progressHandler.sendEmptyMessage(ThemeInfoHandler.MSG_PROGRESS);
    }
}
