/*
 * Animator listener for the drag layer's drop animation: at the end it runs an optional follow-up
 * action, then either fades out the drop view or simply clears it.
 */
package com.caldalin.free.ilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimationEndListener extends AnimatorListenerAdapter {
    final DragLayer dragLayer;
    final Runnable endAction;
    final boolean finishOnEnd;

    AnimationEndListener(DragLayer dragLayer, Runnable endAction,
            boolean finishOnEnd) {
        this.dragLayer = dragLayer;
        this.endAction = endAction;
        this.finishOnEnd = finishOnEnd;
    }

    public void onAnimationEnd(Animator animation) {
        if (endAction != null) {
            endAction.run();
        }
        // The end action has already run by this point, so it can still reach dragLayer.dropView
        // before the view is faded or the field is nulled.
        if (finishOnEnd) {
            dragLayer.fadeOutDropView();
        } else {
            dragLayer.dropView = null;
        }
    }
}
