/*
 * In the background it makes sure THEME_DIR exists, scans its folders in the order listFiles
 * returns and loads the first one holding description.xml. On the main thread it stores that
 * theme's preview_icons_0 image, or null, in owner.mBitmap and sets owner.isLoaded.
 */
package com.caldalin.thememanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;

/**
 * Prepares the folder themes on external storage in the background: makes sure their folder
 * exists and reads the first folder theme there, whose preview becomes owner.mBitmap.
 */
class ThemePreloadTask extends AsyncTask {
    /** Each folder theme is a folder in here holding description.xml and its images. */
    static final String THEME_DIR = Environment.getExternalStorageDirectory() + "/caldalin/theme";

    final ThemePreloader owner;

    ThemePreloadTask(ThemePreloader owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        FileUtils.createDirectory(THEME_DIR);
        File[] folders = new File(THEME_DIR).listFiles();
        if (folders != null) {
            for (File folder : folders) {
                // Cancellation is checked before each folder; a cancelled task returns null.
                if (isCancelled()) {
                    return null;
                }
                if (new File(folder, "description.xml").isFile()) {
                    ThemeIcons theme = ThemeManager.createTheme(owner.mContext, folder.getPath());
                    theme.loadThemeInfo();
                    // Returns at the first theme found, so later folders are never read.
                    return theme.loadImage("drawable", "preview_icons_0");
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // isLoaded is set even when result is null, so it means the scan has finished, not that a
        // preview exists.
        owner.mBitmap = (Bitmap) result;
        owner.isLoaded = true;
    }
}
