/*
 * Turns clicks and long clicks on a row's second icon into action-listener calls that carry the
 * row position saved by bind.
 */
package com.android.quicksearchbox.ui;

import android.view.View;

class SuggestionIconListener implements View.OnClickListener, View.OnLongClickListener {

    final DefaultSuggestionView suggestionView;

    /* package */SuggestionIconListener(DefaultSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onClick(View v) {
        if (suggestionView.actionListener != null) {
            suggestionView.actionListener.onSuggestionIconClick(suggestionView.mPosition);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long click unconsumed when nobody listens; true marks it
        // consumed.
        if (suggestionView.actionListener == null) return false;
        suggestionView.actionListener.onSuggestionIconLongClick(suggestionView.mPosition);
        return true;
    }

}
