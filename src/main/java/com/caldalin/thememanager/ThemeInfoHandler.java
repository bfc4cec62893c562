/*
 * Handles only MSG_PROGRESS; every such message updates the dialog, and the finishing steps run
 * only on the message where progress has reached max.
 */
package com.caldalin.thememanager;

import android.os.Handler;
import android.os.Message;

/**
 * Main-thread end of InstallThread: moves the progress dialog to owner.progress and, once it
 * reaches owner.max, closes it and lets the launcher reload the theme.
 */
class ThemeInfoHandler extends Handler {
    static final int MSG_PROGRESS = 1;

    final ThemeInfo owner;

    ThemeInfoHandler(ThemeInfo owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_PROGRESS) {
            owner.progressDialog.setProgress(owner.progress);
            if (owner.progress >= owner.max) {
                // installing is cleared first, marking the install as over before the theme is
                // applied.
                owner.installing = false;
                owner.progressDialog.dismiss();
                owner.applyTheme();
            }
        }
    }
}
