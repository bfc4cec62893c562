/*
 * Draws a centred row of dots, one per screen, from four drawables and three pixel sizes read once
 * from resources. setScreenCount changes the width and so asks for a new layout as well as a
 * redraw; setLevel only redraws. onMeasure and onDraw compute the same row width, so the measured
 * size matches what is drawn.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.caldalin.free.ios6.R;

/**
 * The row of page dots under the workspace. Screen 0 is the search page and has its own mark;
 * the current screen (level) is drawn focused.
 */
public class ScreenIndicator extends View {
    private int screenCount;
    private int level;
    private final Drawable focus;
    private final Drawable unfocus;
    private final Drawable searchFocus;
    private final Drawable searchUnfocus;
    private final int dotWidth;
    private final int dotHeight;
    private final int gap;

    public ScreenIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources r = context.getResources();
        focus = r.getDrawable(R.drawable.indicator_focus);
        unfocus = r.getDrawable(R.drawable.indicator_unfocus);
        searchFocus = r.getDrawable(R.drawable.indicator_search_focus);
        searchUnfocus = r.getDrawable(R.drawable.indicator_search_unfocus);
        dotWidth = r.getDimensionPixelSize(R.dimen.indicator_width);
        dotHeight = r.getDimensionPixelSize(R.dimen.indicator_height);
        gap = r.getDimensionPixelSize(R.dimen.indicator_gap);
    }

    void setScreenCount(int count) {
        screenCount = count;
        // A new count changes the measured width, so a redraw alone is not enough.
        requestLayout();
        invalidate();
    }

    void setLevel(int level) {
        this.level = level;
        invalidate();
    }

    int getScreenCount() {
        return screenCount;
    }

    int getLevel() {
        return level;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width is n dots plus n-1 gaps; e.g. 5 screens, 10px dots and 6px gaps give
        // 50+24=74px. Math.max keeps 0 screens at 0 width rather than minus one gap.
        int width = screenCount * dotWidth + Math.max(0, screenCount - 1) * gap;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(dotHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = screenCount * dotWidth + Math.max(0, screenCount - 1) * gap;
        // Centres the row; e.g. a 100px view and a 74px row give left=13. If the view is narrower
        // than the row, left goes negative and the dots run past both edges evenly.
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - dotHeight) / 2;
        for (int i = 0; i < screenCount; i++) {
            Drawable d;
            if (i == 0) {
                // The first dot always uses the search drawables, focused only when level is 0.
                d = level == 0 ? searchFocus : searchUnfocus;
            } else {
                // A level outside 0..screenCount-1 leaves every other dot unfocused.
                d = i == level ? focus : unfocus;
            }
            d.setBounds(left, top, left + dotWidth, top + dotHeight);
            d.draw(canvas);
            // Each dot starts one dot width plus one gap after the previous one.
            left += dotWidth + gap;
        }
    }
}
