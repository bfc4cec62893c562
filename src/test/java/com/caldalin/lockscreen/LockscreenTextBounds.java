/*
 * Gives Paint a text-bounds result under Robolectric: the width comes from measureText and the
 * height equals the text size above the baseline.
 */
package com.caldalin.lockscreen;

import android.graphics.Paint;
import android.graphics.Rect;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPaint;

/** Legacy graphics measure no text height; the slider label needs one to build its bitmaps. */
@Implements(Paint.class)
public class LockscreenTextBounds extends ShadowPaint {
    @Implementation
    protected void getTextBounds(String text, int start, int end, Rect bounds) {
        // For size 20 and width 80 the bounds are (0, -20, 80, 0).
        bounds.set(0, -(int) getTextSize(), (int) measureText(text, start, end), 0);
    }
}
