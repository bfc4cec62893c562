/*
 * Per-frame update for the drag layer's drop view as it moves from startRect to endRect. The
 * animator's value is read as a 0..1 fraction and drives position, scale and alpha, which are
 * written into the drag layer's shared dropViewPos, dropViewScale and dropViewAlpha fields. The
 * drawing is left to the drag layer.
 */
package com.caldalin.free.ilauncher;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Interpolator;

class DragAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer dragLayer;
    final View view;
    final Interpolator alphaInterpolator;
    final Interpolator motionInterpolator;
    final Rect startRect;
    final Rect endRect;
    final float finalScale;
    final float finalAlpha;
    final float startAlpha;

    DragAnimationUpdater(DragLayer dragLayer, View view,
            Interpolator alphaInterpolator, Interpolator motionInterpolator,
            Rect startRect, Rect endRect, float finalScale, float finalAlpha,
            float startAlpha) {
        this.dragLayer = dragLayer;
        this.view = view;
        this.alphaInterpolator = alphaInterpolator;
        this.motionInterpolator = motionInterpolator;
        this.startRect = startRect;
        this.endRect = endRect;
        this.finalScale = finalScale;
        this.finalAlpha = finalAlpha;
        this.startAlpha = startAlpha;
    }

    /**
     * Each frame invalidates the old area, recomputes position, scale and alpha from the fraction,
     * then invalidates the new area. Both areas use the view's measured size, not its scaled size.
     */
    public void onAnimationUpdate(ValueAnimator animation) {
        float percentage = ((Float) animation.getAnimatedValue()).floatValue();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        // Dirties the area at the previous position first, so no stale image of the view is left
        // behind once it moves.
        dragLayer.invalidate(dragLayer.dropViewPos[0], dragLayer.dropViewPos[1],
                dragLayer.dropViewPos[0] + width, dragLayer.dropViewPos[1] + height);
        // A null interpolator means linear: the raw fraction is used unchanged for alpha or for
        // motion.
        float alpha = alphaInterpolator == null ? percentage : alphaInterpolator
                .getInterpolation(percentage);
        float motionPercent = motionInterpolator == null ? percentage : motionInterpolator
                .getInterpolation(percentage);
        // Linear interpolation of the top-left corner, for example startRect.left 100,
        // endRect.left 300 and motionPercent 0.25 give 100 + round(200 * 0.25) = 150.
        dragLayer.dropViewPos[0] = startRect.left
                + Math.round((endRect.left - startRect.left) * motionPercent);
        dragLayer.dropViewPos[1] = startRect.top
                + Math.round((endRect.top - startRect.top) * motionPercent);
        // Scale is 1.0 at fraction 0 and finalScale at fraction 1.
        dragLayer.dropViewScale = 1.0f - percentage + finalScale * percentage;
        // Blends from startAlpha to finalAlpha, for example startAlpha 1, finalAlpha 0 and alpha
        // 0.25 give 0.75.
        dragLayer.dropViewAlpha = finalAlpha * alpha + (1.0f - alpha) * startAlpha;
        dragLayer.invalidate(dragLayer.dropViewPos[0], dragLayer.dropViewPos[1], width
                + dragLayer.dropViewPos[0], height + dragLayer.dropViewPos[1]);
    }
}
