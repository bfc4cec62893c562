/*
 * Immutable value holder: the three constructor arguments are returned exactly as given, and only
 * getIntentData derives anything from them.
 */
package com.android.quicksearchbox;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * A suggestion as a source gives it.
 */
public class SimpleSuggestion implements Suggestion {

    private final String mText1;
    private final Drawable mIcon1;
    private final Intent mIntent;

    public SimpleSuggestion(String text1, Drawable icon1, Intent intent) {
        mText1 = text1;
        mIcon1 = icon1;
        mIntent = intent;
    }

    public String getText1() {
        return mText1;
    }

    public Drawable getIcon1() {
        return mIcon1;
    }

    public Intent getIntent() {
        return mIntent;
    }

    /**
     * Reads the data URI of the stored intent as a string, so the intent passed to the constructor
     * must not be null.
     */
    public String getIntentData() {
        return mIntent.getDataString();
    }

}
