/*
 * Animator listener that fades the drag layer's dropped view: an animated value f gives alpha 1 -
 * f, so 0.25 yields 0.75. Each frame invalidates only the dropped view's measured rectangle at
 * dropViewPos.
 */
package com.caldalin.free.ilauncher;

import android.animation.ValueAnimator;

class DragLayerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer dragLayer;

    DragLayerUpdateListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        float f = ((Float) animation.getAnimatedValue()).floatValue();
        dragLayer.dropViewAlpha = 1.0F - f;
        int i = dragLayer.dropView.getMeasuredWidth();
        int j = dragLayer.dropView.getMeasuredHeight();
        dragLayer.invalidate(dragLayer.dropViewPos[0], dragLayer.dropViewPos[1], i + dragLayer.dropViewPos[0], j + dragLayer.dropViewPos[1]);
    }
}
