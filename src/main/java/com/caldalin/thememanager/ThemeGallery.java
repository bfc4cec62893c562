/*
 * A plain Gallery subclass: both constructors pass straight through, the context-only one for
 * code, the AttributeSet one for layout inflation.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The preview gallery of ThemeInfo: inflated from layout_themeinfo, or made in code as the
 * full-screen overlay.
 */
public class ThemeGallery extends Gallery {

    public ThemeGallery(Context context) {
        super(context);
    }

    public ThemeGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
