/*
 * Click listener that asks the contact suggestion view it was built with to open its contact,
 * whichever view was clicked.
 */
package com.android.quicksearchbox.ui;

import android.view.View;

class ContactSuggestionClickListener implements View.OnClickListener {

    final ContactSuggestionView suggestionView;

    /* package */ContactSuggestionClickListener(ContactSuggestionView suggestionView) {
        this.suggestionView = suggestionView;
    }

    @Override
    public void onClick(View v) {
        suggestionView.openContact();
    }

}
