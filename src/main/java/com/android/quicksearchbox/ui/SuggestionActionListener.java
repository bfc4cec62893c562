package com.android.quicksearchbox.ui;

/**
 * A listener which is called when something happens to one of the suggestions.
 */
public interface SuggestionActionListener {

    /**
     * This is called when the suggestion itself was clicked on.
     * 
     * @param position The position of the suggestion in the list.
     */
	void onSuggestionClick(int position);

	/**
     * This is called when the suggestion itself was long-clicked on.
     * 
     * @param position The position of the suggestion in the list.
     */
    boolean onSuggestionLongClick(int position);

    /**
     * Icon counterparts of the calls above; unlike onSuggestionLongClick, neither returns whether
     * the event was consumed.
     */
    void onSuggestionIconClick(int position);

    void onSuggestionIconLongClick(int position);

}
