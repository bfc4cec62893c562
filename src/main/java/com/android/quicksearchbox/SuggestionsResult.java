/*
 * Merges per-source answers into one flat row list that a single cursor reads, and tells the
 * registered observers after each merge so views redraw as answers arrive.
 */
package com.android.quicksearchbox;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The suggestions of one query. Each source answers once, on the UI thread; the rows are kept in
 * source order, and observers are told of every answer. It is done when all sources have answered.
 */
public class SuggestionsResult {

    private final String mQuery;
    private final List<List<Suggestion>> mSourceRows;
    private final ArrayList<Suggestion> mRows = new ArrayList<Suggestion>();
    private final SuggestionCursor mCursor = new SuggestionCursor(mRows);
    private final DataSetObservable mObservable = new DataSetObservable();
    private int mAnswered;
    private boolean mClosed;

    public SuggestionsResult(String query, int sourceCount) {
        mQuery = query;
        // nCopies returns a fixed list, so it is copied into an ArrayList whose set() can change
        // it; each slot stays null until its source answers.
        mSourceRows = new ArrayList<List<Suggestion>>(
                Collections.<List<Suggestion>> nCopies(sourceCount, null));
    }

    public String getQuery() {
        return mQuery;
    }

    /** A closed result drops the answers that still come in. */
    public void addSourceSuggestions(int source, List<Suggestion> rows) {
        if (mClosed) return;
        // source is the slot index, 0 to sourceCount - 1; any other index makes set throw.
        mSourceRows.set(source, rows);
        mAnswered++;
        // The list is rebuilt from every slot rather than appended to, so rows keep source order:
        // with three sources, source 2 answering [b1, b2] and then source 0 answering [a1] gives
        // [a1, b1, b2].
        mRows.clear();
        for (List<Suggestion> sourceRows : mSourceRows) {
            if (sourceRows != null) mRows.addAll(sourceRows);
        }
        mObservable.notifyChanged();
    }

    public boolean isDone() {
        return mAnswered == mSourceRows.size();
    }

    /** The one cursor over this result's rows. */
    public SuggestionCursor getCursor() {
        // The cursor reads the live row list, so its count follows each rebuild.
        return mCursor;
    }

    public void close() {
        mClosed = true;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

}
