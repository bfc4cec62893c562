package com.caldalin.free.ilauncher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

class DragAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer dragLayer;
    final View view;
    final Interpolator xInterpolator;
    final Interpolator yInterpolator;
    final Rect startRect;
    final Rect endRect;
    final float startScale;
    final float endScale;
    final float startAlpha;

    DragAnimationUpdater(DragLayer dragLayer, View view,
            Interpolator xInterpolator, Interpolator yInterpolator,
            Rect startRect, Rect endRect, float startScale, float endScale,
            float startAlpha) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startRect = startRect;
        this.endRect = endRect;
        this.startScale = startScale;
        this.endScale = endScale;
        this.startAlpha = startAlpha;
    }

    /**
     * The animated value is taken as a fraction from 0 to 1.
     */
    public void onAnimationUpdate(ValueAnimator animation) {
        float percentage = ((Float) animation.getAnimatedValue()).floatValue();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Invalidates the old area before moving, and the new area at the end, so both get
        // redrawn.
        dragLayer.invalidate(dragLayer.dropViewPos[0], dragLayer.dropViewPos[1],
                dragLayer.dropViewPos[0] + width, dragLayer.dropViewPos[1] + height);
        float alpha = xInterpolator == null ? percentage : xInterpolator
                .getInterpolation(percentage);
        float yPosPercent = yInterpolator == null ? percentage : yInterpolator
                .getInterpolation(percentage);
        // E.g. start left 100, end left 300 and fraction 0.25 give 100 + round(200 * 0.25) = 150.
        dragLayer.dropViewPos[0] = startRect.left
                + Math.round((endRect.left - startRect.left) * yPosPercent);
        dragLayer.dropViewPos[1] = startRect.top
                + Math.round((endRect.top - startRect.top) * yPosPercent);
        // Scale is 1.0 at fraction 0 and startScale at fraction 1.
        dragLayer.dropViewScale = 1.0f - percentage + startScale * percentage;
        dragLayer.dropViewAlpha = endScale * alpha + (1.0f - alpha) * startAlpha;
        dragLayer.invalidate(dragLayer.dropViewPos[0], dragLayer.dropViewPos[1], width
                + dragLayer.dropViewPos[0], height + dragLayer.dropViewPos[1]);
    }
}
