package com.caldalin.free.ilauncher;

import android.animation.ValueAnimator;

class DragLayerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DragLayer dragLayer;

    DragLayerUpdateListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    /**
     * Fades the animated view out as the animated value rises: 0 gives alpha 1 and 1 gives alpha
     * 0. Only the view's own rectangle is redrawn.
     */
    public void onAnimationUpdate(ValueAnimator objValueAnimator) {
        float f = ((Float) objValueAnimator.getAnimatedValue()).floatValue();
        dragLayer.animatedViewAlpha = 1.0F - f;
        int i = dragLayer.animatedView.getMeasuredWidth();
        int j = dragLayer.animatedView.getMeasuredHeight();
        dragLayer.invalidate(dragLayer.animatedViewLocation[0], dragLayer.animatedViewLocation[1], i + dragLayer.animatedViewLocation[0], j + dragLayer.animatedViewLocation[1]);
    }
}
