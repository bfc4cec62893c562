/*
 * Plain mutable holder with no methods; all fields start null.
 */
package com.caldalin.free.ilauncher;

import android.graphics.Bitmap;

/**
 * One IconCache entry: the title, its rendered bitmap and the icon of a component.
 */
class CacheEntry {
    String title;
    Bitmap titleFormatted;
    Bitmap icon;
}
