/*
 * Makes a child view visible and fades its alpha from 0 to 1 over 60 ms. It passes itself to a
 * FadeInListener, which can then read dragLayer, child and onFinish.
 */
package com.caldalin.free.ilauncher;

import android.animation.ObjectAnimator;
import android.view.View;

class FadeInRunnable implements Runnable {
    final DragLayer dragLayer;
    final View child;
    final Runnable onFinish;

    FadeInRunnable(DragLayer dragLayer, View child, Runnable onFinish) {
        this.dragLayer = dragLayer;
        this.child = child;
        this.onFinish = onFinish;
    }

    public void run() {
        // Visibility is set before the animator starts, so the fade is visible from its first
        // frame.
        child.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(child, "alpha",
                new float[] { 0.0f, 1.0f });
        oa.setDuration(60);
        oa.addListener(new FadeInListener(this));
        oa.start();
    }
}
