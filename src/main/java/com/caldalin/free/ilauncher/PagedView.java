/*
 * Draws every child screen through drawPage, which subclasses override to transform a page by its
 * angle, and reuses LegacyWorkspace's scroll timing. initPaint is called on the first draw, so
 * subclasses build their paint objects once the view exists.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * A workspace that draws each page through drawPage with an angle: currentAngle follows the
 * scroll position (pageAngle per screen), so a page's angle is currentAngle - page * pageAngle.
 */
public abstract class PagedView extends Workspace {
    protected float currentAngle;
    protected float pageAngle = 90.0f;
    private boolean paintReady;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the drawing objects; runs once, before the first drawn page.
     */
    protected void initPaint() {
    }

    protected void drawPage(Canvas canvas, int page, long drawingTime) {
        drawChild(canvas, getChildAt(page), drawingTime);
    }

    @Override
    protected void drawScreens(Canvas canvas) {
        if (!paintReady) {
            initPaint();
            paintReady = true;
        }
        final int width = getWidth();
        // initPaint has already run at this point, even for a zero width, so it is never repeated.
        if (width == 0) {
            return;
        }
        // Example: width 480, scrollX 240 and pageAngle 90 give currentAngle 45, so page 1 sits at
        // -45.
        currentAngle = getScrollX() * pageAngle / width;
        final long drawingTime = getDrawingTime();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            drawPage(canvas, i, drawingTime);
        }
    }

    @Override
    protected void animateToScreen(int whichScreen, int velocity, boolean settle) {
        LegacyWorkspace.startScroll(this, whichScreen, velocity, settle);
    }
}
