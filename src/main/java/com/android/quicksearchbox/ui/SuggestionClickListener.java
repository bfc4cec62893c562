/*
 * Routes a click on the row to the view's action listener with the row's stored position; nothing
 * happens while no action listener is set.
 */
package com.android.quicksearchbox.ui;

import android.view.View;

class SuggestionClickListener implements View.OnClickListener {

    final DefaultSuggestionView suggestionView;

    /* package */SuggestionClickListener(DefaultSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onClick(View v) {
        if (suggestionView.actionListener != null) {
            suggestionView.actionListener.onSuggestionClick(suggestionView.mPosition);
        }
    }

}
