/*
 * Read-only view of one row, implemented both by plain value holders and by a cursor that stands
 * in for whichever row it currently points at.
 */
package com.android.quicksearchbox;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One suggestion row: what it shows and the intent it launches.
 */
public interface Suggestion {

    String getText1();

    Drawable getIcon1();

    Intent getIntent();

    /** The data URI of the row's intent, as a string; null if it has none. */
    String getIntentData();

}
