/*
 * A Robolectric shadow that stores the last resource id and bitmap given to WallpaperManager in
 * static fields for tests to read.
 */
package com.caldalin.easywallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Records the wallpaper that is set, in place of Robolectric's own WallpaperManager shadow, which
 * cannot load on SDK 35 (it names an SDK 36 class).
 */
@Implements(WallpaperManager.class)
public class WallpaperShadowManager {
    /**
     * Static, so tests can read them without the manager instance; WallpaperTest clears them
     * before each test.
     */
    static int resource;
    static Bitmap bitmap;

    @Implementation
    protected int setResource(int resid, int which) {
        resource = resid;
        return 1;
    }

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        bitmap = fullImage;
        return 1;
    }
}
