/*
 * getViewType must return values from 0 to getViewTypeCount() - 1, as Android list adapters
 * require; createView may re-use convertView.
 */
package com.android.quicksearchbox.ui;

import android.view.View;
import android.view.ViewGroup;

import com.android.quicksearchbox.Suggestion;

/**
 * Chooses the row type of a suggestion and makes (or re-uses) its view.
 */
public interface SuggestionViewFactory {

    int getViewType(Suggestion suggestion);

    SuggestionView createView(int type, View convertView, ViewGroup parent);

    int getViewTypeCount();

}
