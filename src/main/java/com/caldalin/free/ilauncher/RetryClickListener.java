/*
 * Handles the licence dialog's positive button; the retry flag given at construction decides which
 * of two actions it takes.
 */
package com.caldalin.free.ilauncher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Positive button of the licence dialog: Retry runs the check again; Buy opens the app's store
 * page and leaves, since the launcher stays unlicensed.
 */
class RetryClickListener implements DialogInterface.OnClickListener {
    final UnlicensedDialogRunnable owner;
    final boolean retry;

    RetryClickListener(UnlicensedDialogRunnable owner, boolean retry) {
        this.owner = owner;
        this.retry = retry;
    }

    public void onClick(DialogInterface dialog, int which) {
        Launcher launcher = owner.activity.launcher;
        if (retry) {
            // The check is run through the Launcher reached from the owner's activity.
            launcher.checkLicense();
        } else {
            // The store page URL is built from this package's own name, so it always points at
            // this app.
            Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse(
                    "http://market.android.com/details?id=" + launcher.getPackageName()));
            launcher.startActivitySafely(market);
            // The launcher is finished right after the store page is started.
            launcher.finish();
        }
    }
}
