/*
 * Delays showing a suggestions result until it is done or its cursor has at least one row. An
 * unready result is held as pending with an observer registered on it, and updateIfReady later
 * hands it to the superclass. Each result dropped from pending is closed unless the superclass is
 * showing it.
 */
package com.android.quicksearchbox.ui;

import android.database.DataSetObserver;

import com.android.quicksearchbox.SuggestionCursor;
import com.android.quicksearchbox.SuggestionsResult;

public class ObservingSuggestionsAdapter extends SuggestionsAdapter {

    private SuggestionsResult mPendingResult;
    private DataSetObserver mDataObserver;

    public ObservingSuggestionsAdapter(SuggestionViewFactory viewFactory) {
        super(viewFactory);
    }

    private boolean hasResults(SuggestionsResult result) {
        if (result.isDone()) return true;

        SuggestionCursor cursor = getCursor(result, getCursorFactory());
        return cursor != null && cursor.getCount() > 0;
    }

    private void observeResult(SuggestionsResult result) {
        if (mPendingResult != result) {
            // Once the adapter is closed, an incoming result is closed at once instead of being
            // observed.
            if (isClosed()) {
                if (result != null) result.close();
            } else {
                if (mDataObserver == null) {
                    mDataObserver = new PendingResultObserver(this);
                }

                if (mPendingResult != null) {
                    mPendingResult.unregisterDataSetObserver(mDataObserver);
                    // Skips closing the result the superclass now shows; after a pending result is
                    // promoted, observeResult(null) reaches here with that same object.
                    if (mPendingResult != getCurrentResult()) {
                        mPendingResult.close();
                    }
                }

                mPendingResult = result;

                if (mPendingResult != null) {
                    mPendingResult.registerDataSetObserver(mDataObserver);
                }
            }
        }
    }

    @Override
    public void setSuggestions(SuggestionsResult result) {
        if (result == null) {
            super.setSuggestions(null);
            observeResult(null);
            return;
        }

        // An empty, unfinished result leaves the superclass's current suggestions in place while
        // it waits.
        if (!hasResults(result)) {
            observeResult(result);
        } else {
            super.setSuggestions(result);
            observeResult(null);
        }
    }

    /**
     * Checks {@link #mPendingResult} again, and shows it once it has results.
     */
    protected void updateIfReady() {
        if (hasResults(mPendingResult)) {
            super.setSuggestions(mPendingResult);
            observeResult(null);
        }
    }

}
