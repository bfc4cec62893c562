package com.caldalin.free.ilauncher;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the screenshot around an open folder closes the folder.
 */
class IndicatorTouchListener implements View.OnTouchListener {
    final FolderView folder;

    IndicatorTouchListener(FolderView folder) {
        this.folder = folder;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && folder.getState() < 3) {
            folder.animateClose(true);
        }
        return true;
    }
}
