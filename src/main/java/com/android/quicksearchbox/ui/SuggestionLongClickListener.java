/*
 * Reports a long-click to the row's action listener with its position; with no listener it returns
 * false, so the long-click is not consumed.
 */
package com.android.quicksearchbox.ui;

import android.view.View;

class SuggestionLongClickListener implements View.OnLongClickListener {

    final DefaultSuggestionView suggestionView;

    /* package */SuggestionLongClickListener(DefaultSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public boolean onLongClick(View v) {
        return suggestionView.actionListener == null ? false : suggestionView.actionListener
                .onSuggestionLongClick(suggestionView.mPosition);
    }

}
