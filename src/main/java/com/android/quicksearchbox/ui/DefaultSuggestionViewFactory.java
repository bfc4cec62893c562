/*
 * Chooses between two suggestion row layouts and inflates or reuses the row views. A suggestion
 * whose intent data starts with the contacts lookup URI is type 1 and gets the contact layout; any
 * other suggestion, including one with null intent data, is type 0 and gets the plain layout. The
 * two arrays below are indexed by that type, so they must stay the same length and order, and
 * getViewTypeCount reports that length.
 */
package com.android.quicksearchbox.ui;

import android.content.Context;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.quicksearchbox.Suggestion;
import com.caldalin.free.ios6.R;

/**
 * Creates and re-uses SuggestionViews.
 */
public class DefaultSuggestionViewFactory implements SuggestionViewFactory {

    private final Context mContext;

    public DefaultSuggestionViewFactory(Context context) {
        this.mContext = context;
    }

    /**
     * Index i is the view class inflated from layoutIds[i]; recycling checks convertView against
     * it.
     */
    private static final Class[] viewTypes = { DefaultSuggestionView.class,
            ContactSuggestionView.class };

    private static final int[] layoutIds = { R.layout.suggestion,
            R.layout.contact_suggestion };

    private static final String contactUriPrefix = ContactsContract.Contacts.CONTENT_LOOKUP_URI
            .toString();

    private boolean isContactSuggestion(Suggestion suggestion) {
        String intentData = suggestion.getIntentData();

        return intentData != null && intentData.startsWith(contactUriPrefix);
    }

    @Override
    public int getViewType(Suggestion suggestion) {
        return isContactSuggestion(suggestion) ? 1 : 0;
    }

    @Override
    public SuggestionView createView(int type, View convertView, ViewGroup parent) {
        View view;

        // Reuse needs an exact class match, not a subclass, so a recycled row of the other type is
        // dropped and a fresh one is inflated without attaching, leaving the parent to add it.
        if (convertView != null && convertView.getClass().equals(viewTypes[type])) {
            view = convertView;
        } else {
            int layoutId = layoutIds[type];

            view = getInflater().inflate(layoutId, parent, false);
        }

        return (SuggestionView) view;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }

    protected LayoutInflater getInflater() {
        return (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

}
