/*
 * Sends license-check failures to the launcher's handler as posted runnables, and posts nothing
 * once the launcher is finishing. A not-licensed response posts UnlicensedDialogRunnable. Error
 * codes 1 and 2 post ErrorDialogRunnable, and all other error codes are ignored.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;

public class LicenseCheckCallback extends com.caldalin.free.ilauncher.license.NoOpLicenseCallback {
    final Launcher launcher;

    public LicenseCheckCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onNotLicensed(int reason) {
        Log.e("Launcher", "LicenseResponse dontAllow, reason : " + reason);
        if (!this.launcher.isFinishing()) {
            // retry is true only for reason 291; every other reason posts false.
            postAllow(reason == 291);
        }
    }

    @Override
    public void onError(int errorCode) {
        if (!this.launcher.isFinishing() && (errorCode == 1 || errorCode == 2)) {
            postResult(errorCode);
        }
    }

    void postResult(int errorCode) {
        this.launcher.mHandler.post(new ErrorDialogRunnable(this, errorCode));
    }

    void postAllow(boolean retry) {
        this.launcher.mHandler.post(new UnlicensedDialogRunnable(this, retry));
    }
}
