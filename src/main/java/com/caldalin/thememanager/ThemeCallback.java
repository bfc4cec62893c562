/*
 * Single-method contract through which a theme loader reports each preview bitmap it has read to
 * its listener.
 */
package com.caldalin.thememanager;

import android.graphics.Bitmap;

/**
 * Receives the previews of a theme as its loader (from) reads them, on the loader's thread. A null
 * preview only tells that loading has ended without one.
 */
public interface ThemeCallback {
    void addPreview(ThemeIcons from, Bitmap preview);
}
