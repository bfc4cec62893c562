/*
 * Keeps launcher.mNotifyCount in step with a content provider: every change notification re-reads
 * the count through the launcher and passes it to each registered AppIcon.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

class SmsObserver extends ContentObserver {
    final Launcher launcher;
    private Context context;
    public SmsObserver(Launcher launcher, final Context context, final Handler handler) {
        // Change callbacks are delivered on the given handler's thread.
        super(handler);
        this.launcher = launcher;
        this.context = context;
    }

    /**
     * Re-queries the count on every change and stores it. It is pushed to registered icons only
     * when it is non-negative and icons exist.
     */
    @Override
    public void onChange(boolean selfChange) {
        launcher.mNotifyCount = launcher.queryNotifyCount(context);
        // A negative count is still stored, but no icon is updated with it.
        if (launcher.mNotifyCount >= 0 && launcher.mNotifyIcons != null&&launcher.mNotifyIcons.size() > 0) {
            for (AppIcon icon: launcher.mNotifyIcons) {
                icon.setNotifyCount(launcher.mNotifyCount, false);
            }
        }
    }
}
