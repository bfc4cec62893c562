/*
 * ResultReceiver holding a launcher and a handler. Its onReceiveResult is empty, so every result
 * sent to it is discarded.
 */
package com.caldalin.free.ilauncher;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class LauncherResultReceiver extends ResultReceiver {
    final Launcher launcher;

    LauncherResultReceiver(Launcher launcher, Handler handler) {
        super(handler);
        this.launcher = launcher;
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }
}
