/*
 * Owns at most one result at a time: setSuggestions swaps it, unsubscribing and closing the old
 * one, and rows are read through the result's shared cursor. Every change of the result, and every
 * swap, calls notifyDataSetChanged so the list redraws. Once closed, the adapter refuses and
 * closes every new result it is given.
 */
package com.android.quicksearchbox.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.quicksearchbox.Suggestion;
import com.android.quicksearchbox.SuggestionCursor;
import com.android.quicksearchbox.SuggestionsResult;

/**
 * Shows the rows of one SuggestionsResult, through views made by a SuggestionViewFactory.
 */
public class SuggestionsAdapter extends BaseAdapter {

    private final SuggestionViewFactory mViewFactory;
    private final DataSetObserver mResultObserver = new AdapterChangeObserver(this);
    private SuggestionActionListener mActionListener;
    private SuggestionsResult mCurrentResult;
    private SuggestionCursor mCursor;
    private boolean mClosed;

    public SuggestionsAdapter(SuggestionViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    public void setSuggestionActionListener(SuggestionActionListener listener) {
        mActionListener = listener;
    }

    public boolean isClosed() {
        return mClosed;
    }

    public void close() {
        // Must run before mClosed is set; otherwise setSuggestions would return early and leave
        // the shown result registered and open.
        setSuggestions(null);
        mClosed = true;
    }

    public SuggestionsResult getCurrentResult() {
        return mCurrentResult;
    }

    /** Which part of a result getCursor picks; this adapter shows all of it, so there is none. */
    protected Object getCursorFactory() {
        return null;
    }

    protected SuggestionCursor getCursor(SuggestionsResult result, Object cursorFactory) {
        return result.getCursor();
    }

    /**
     * Shows the result (null clears) and closes the one shown before. A closed adapter closes
     * the result at once.
     */
    public void setSuggestions(SuggestionsResult result) {
        // Returning early on the same result keeps it from being closed while it is still shown.
        if (result == mCurrentResult) return;
        if (mClosed) {
            if (result != null) result.close();
            return;
        }
        if (mCurrentResult != null) {
            mCurrentResult.unregisterDataSetObserver(mResultObserver);
            mCurrentResult.close();
        }
        mCurrentResult = result;
        // The cursor is obtained through the protected hooks, so a subclass can return a different
        // cursor for the same result.
        mCursor = result == null ? null : getCursor(result, getCursorFactory());
        if (result != null) result.registerDataSetObserver(mResultObserver);
        notifyDataSetChanged();
    }

    /* package */void onDataChanged() {
        notifyDataSetChanged();
    }

    /** The cursor, moved to the row at position. */
    public Suggestion getSuggestion(int position) {
        // Moves the one shared cursor, so the returned object shows a different row after the next
        // call; read what is needed before asking for another position.
        mCursor.moveTo(position);
        return mCursor;
    }

    @Override
    public int getCount() {
        // 0 while no result is shown, which includes every state after close.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return mViewFactory.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewFactory.getViewType(getSuggestion(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionView view = mViewFactory.createView(getItemViewType(position), convertView,
                parent);
        // getItemViewType just above moved the shared cursor to position, so bind reads this row.
        view.bind(mCursor, mActionListener);
        return (View) view;
    }

}
