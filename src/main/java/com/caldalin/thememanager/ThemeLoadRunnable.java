/*
 * Calls loadThemeInfo, then reports each preview in list order to the callback, or a single null
 * when the list is empty.
 */
package com.caldalin.thememanager;

import android.graphics.Bitmap;
import android.os.Looper;

/**
 * Runs once on the loader's "theme_parse" thread: reads the theme, hands its previews to the
 * callback (null when it has none, so the screen still refreshes), then ends the thread.
 */
class ThemeLoadRunnable implements Runnable {
    final ThemePackageLoader loader;

    ThemeLoadRunnable(ThemePackageLoader loader) {
        this.loader = loader;
    }

    public void run() {
        loader.loadThemeInfo();
        if (loader.previewList.isEmpty()) {
            loader.callback.addPreview(loader, null);
        }
        for (Object preview : loader.previewList) {
            loader.callback.addPreview(loader, (Bitmap) preview);
        }
        // Quitting the current thread's looper ends the theme_parse thread, so this must run on
        // that thread, and only once.
        Looper.myLooper().quit();
    }
}
