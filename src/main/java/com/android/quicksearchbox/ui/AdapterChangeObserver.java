/*
 * Forwards every data-set change notification to the wrapped suggestions adapter by calling its
 * onDataChanged method.
 */
package com.android.quicksearchbox.ui;

import android.database.DataSetObserver;

class AdapterChangeObserver extends DataSetObserver {

    final SuggestionsAdapter adapter;

    /* package */AdapterChangeObserver(SuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.onDataChanged();
    }

}
