/*
 * Clears the drag layer's runningAnimation field when the watched animation ends, so the layer
 * stops holding a finished animator.
 */
package com.caldalin.free.ilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DragLayerAnimListener extends AnimatorListenerAdapter {
    final DragLayer dragLayer;

    DragLayerAnimListener(DragLayer dragLayer) {
        this.dragLayer = dragLayer;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        dragLayer.runningAnimation = null;
    }
}
