package com.caldalin.free.ilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Runs the fade-in's onFinish when the fade ends.
 */
class FadeInListener extends AnimatorListenerAdapter {
    final FadeInRunnable fadeIn;

    FadeInListener(FadeInRunnable fadeIn) {
        this.fadeIn = fadeIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (fadeIn.onFinish != null) {
            fadeIn.onFinish.run();
        }
    }
}
