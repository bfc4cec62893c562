/*
 * Same row as the default view, but clicks go to a contact listener that can open the URI
 * remembered at bind time.
 */
package com.android.quicksearchbox.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.android.quicksearchbox.SuggestionCursor;

/**
 * A contact row: a click opens the contact of the bound lookup URI itself.
 */
public class ContactSuggestionView extends DefaultSuggestionView {

    private String mContactUri;

    public ContactSuggestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set after super's SuggestionClickListener, which it replaces, since a view holds only
        // one click listener.
        setOnClickListener(new ContactSuggestionClickListener(this));
    }

    @Override
    public void bind(SuggestionCursor cursor, SuggestionActionListener clickListener) {
        super.bind(cursor, clickListener);
        mContactUri = cursor.getIntentData();
    }

    /* package */void openContact() {
        // bind must have run first, since this parses the intent data it stored.
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContactUri)));
    }

}
