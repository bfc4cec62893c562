/*
 * Starts a ThemePreloadTask at construction, but only when the SD card is available. onDestroy
 * cancels it if it has not finished. isLoaded starts false.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class ThemePreloader {
    Context mContext;
    public boolean isLoaded;
    Bitmap mBitmap;
    private ThemePreloadTask loadTask;
    
    public ThemePreloader(Context context,boolean sdCardAvailable) {
        mContext = context;
        isLoaded = false;
        if (sdCardAvailable) {
            loadTask = new ThemePreloadTask(this);
            loadTask.execute();
        }
    }
    
    public void onDestroy() {
        // cancel(true) may interrupt the task's running thread. A finished task is left alone, and
        // loadTask keeps it.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
