/*
 * Lays the workspace screens out side by side and moves between them with a plain horizontal
 * scroll. animateToScreen hands the target to startScroll, which sets up the shared scroller and
 * interpolator. drawScreens then draws only the one or two screens that the current scroll
 * position shows.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * The classic workspace: screens slide side by side.
 */
public class LegacyWorkspace extends Workspace {

    public LegacyWorkspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void animateToScreen(int whichScreen, int velocity, boolean settle) {
        startScroll(this, whichScreen, velocity, settle);
    }

    /**
     * Scrolls workspace to whichScreen. A fling (settle) overshoots a little and is shortened by
     * its velocity; a slow release takes 100 ms per screen plus 200 ms.
     */
    static void startScroll(Workspace workspace, int whichScreen, int velocity, boolean settle) {
        // Counted as at least one screen, so settling back onto the current screen still starts
        // from 200 ms before the velocity term is added.
        final int screenDelta = Math.max(1, Math.abs(whichScreen - workspace.currentScreen));
        final int delta = whichScreen * workspace.getWidth() - workspace.getScrollX();
        // Example with a velocity of 2500: a move of one screen gives 200, plus 200 / 1.0 * 0.4 =
        // 80, so 280 ms; at 5000 the extra is 40, so 240 ms.
        int duration = (screenDelta + 1) * 100;
        if (!workspace.mScroller.isFinished()) {
            workspace.mScroller.abortAnimation();
        }
        if (settle) {
            workspace.scrollInterpolator.setTension(1.0f);
        } else {
            workspace.scrollInterpolator.resetTension();
        }
        velocity = Math.abs(velocity);
        if (velocity > 0) {
            duration += (int) ((duration / (velocity / 2500.0f)) * 0.4f);
        } else {
            duration += 100;
        }
        workspace.mScroller.startScroll(workspace.getScrollX(), 0, delta, 0, duration);
        workspace.invalidate();
    }

    /**
     * Draws the screens that show while scrolling: the one at the left edge and the next.
     */
    @Override
    protected void drawScreens(Canvas canvas) {
        final int width = getWidth();
        final int count = getChildCount();
        if (width == 0 || count == 0) {
            return;
        }
        final long drawingTime = getDrawingTime();
        final float scrollPos = (float) getScrollX() / width;
        // floor, not a cast, so an overscroll before the first screen (scroll -0.5 screens) gives
        // -1, and screen 0 is still drawn as left + 1.
        final int left = (int) Math.floor(scrollPos);
        if (left >= 0 && left < count) {
            drawChild(canvas, getChildAt(left), drawingTime);
        }
        if (scrollPos != left && left + 1 >= 0 && left + 1 < count) {
            drawChild(canvas, getChildAt(left + 1), drawingTime);
        }
    }
}
