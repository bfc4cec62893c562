/*
 * Frees launcher memory whenever any intent arrives. It recycles and drops the cached bitmap,
 * flushes the icon cache, and destroys and drops the theme preloader. Each step is skipped if its
 * field is null, then a garbage collection is requested.
 */
package com.caldalin.free.ilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ReleaseResourcesReceiver extends BroadcastReceiver {
    final Launcher launcher;

    ReleaseResourcesReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (launcher.cachedBitmapDrawable != null) {
            // Recycling frees the pixels, so the drawable is nulled right after and never drawn
            // again.
            launcher.cachedBitmapDrawable.getBitmap().recycle();
            launcher.cachedBitmapDrawable = null;
        }

        if (launcher.iconCache != null) {
            launcher.iconCache.flush();
        }

        if (launcher.themePreloader != null) {
            launcher.themePreloader.onDestroy();
            launcher.themePreloader = null;
        }
        System.gc();
    }
}
