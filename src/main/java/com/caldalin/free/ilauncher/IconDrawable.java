package com.caldalin.free.ilauncher;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap icon; a BitmapDrawable so that BubbleTextView can draw its reflection.
 */
class IconDrawable extends BitmapDrawable {
    IconDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
