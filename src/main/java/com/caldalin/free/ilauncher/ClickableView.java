/*
 * Watches touches without taking them: a down posts a check after the system long-press timeout,
 * and an up, a cancel or cancelLongPress removes the pending check and clears
 * hasPerformedLongPress.
 */
package com.caldalin.free.ilauncher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Widget host view that turns a held touch into a long click, though the widget takes the
 * touches itself.
 */
public class ClickableView extends AppWidgetHostView {
    boolean hasPerformedLongPress;
    private LongPressChecker pendingCheck;

    public ClickableView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A long click already done takes the rest of the gesture.
        if (hasPerformedLongPress) {
            hasPerformedLongPress = false;
            return true;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // One checker is made lazily and re-used for every down.
            if (pendingCheck == null) {
                pendingCheck = new LongPressChecker(this);
            }
            pendingCheck.rememberWindowAttachCount();
            postDelayed(pendingCheck, ViewConfiguration.getLongPressTimeout());
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            hasPerformedLongPress = false;
            if (pendingCheck != null) {
                removeCallbacks(pendingCheck);
            }
            break;
        default:
            break;
        }
        // false lets the widget inside keep receiving the gesture.
        return false;
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        hasPerformedLongPress = false;
        if (pendingCheck != null) {
            removeCallbacks(pendingCheck);
        }
    }

    @Override
    protected int getWindowAttachCount() {
        return super.getWindowAttachCount();
    }
}
