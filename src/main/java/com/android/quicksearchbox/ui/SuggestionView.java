package com.android.quicksearchbox.ui;

import com.android.quicksearchbox.SuggestionCursor;

/**
 * The interface for a view that can be used to render a suggestion.
 */
public interface SuggestionView {

    /**
     * Binds the view to a new cursor representing a suggestion.
     * 
     * @param cursor The suggestion cursor.
     * @param clickListener An interface to invoke each click etc.
     */
	void bind(SuggestionCursor cursor, SuggestionActionListener clickListener);

}
