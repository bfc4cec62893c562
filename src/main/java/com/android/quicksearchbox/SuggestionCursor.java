/*
 * Keeps the row list by reference, so rows added to or cleared from it later show up at once;
 * every getter forwards to the row at the current position.
 */
package com.android.quicksearchbox;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * Walks a list of suggestions; as a Suggestion it is the row it was last moved to.
 */
public class SuggestionCursor implements Suggestion {

    private final List<Suggestion> mRows;
    private int mPosition;

    public SuggestionCursor(List<Suggestion> rows) {
        mRows = rows;
    }

    public int getCount() {
        return mRows.size();
    }

    /**
     * No range check is made here: a position outside 0 to getCount() - 1 only fails when a getter
     * calls List.get.
     */
    public void moveTo(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getText1() {
        return mRows.get(mPosition).getText1();
    }

    public Drawable getIcon1() {
        return mRows.get(mPosition).getIcon1();
    }

    public Intent getIntent() {
        return mRows.get(mPosition).getIntent();
    }

    public String getIntentData() {
        return mRows.get(mPosition).getIntentData();
    }

}
