/*
 * Moves key focus between a suggestion row and its second icon on D-pad presses.
 */
package com.android.quicksearchbox.ui;

import android.view.KeyEvent;
import android.view.View;

class SuggestionKeyListener implements View.OnKeyListener {

    final DefaultSuggestionView suggestionView;

    /* package */SuggestionKeyListener(DefaultSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events act; returning the requestFocus result consumes the key only when
        // focus actually moved, so other keys keep default handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && v != suggestionView.mIcon2) {
            return suggestionView.mIcon2.requestFocus();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && v == suggestionView.mIcon2) {
            return suggestionView.requestFocus();
        }
        return false;
    }

}
