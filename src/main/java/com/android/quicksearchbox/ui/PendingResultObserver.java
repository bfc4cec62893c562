/*
 * Forwards every change notice of the observed result to the given adapter by calling its
 * updateIfReady.
 */
package com.android.quicksearchbox.ui;

import android.database.DataSetObserver;

class PendingResultObserver extends DataSetObserver {

    final ObservingSuggestionsAdapter adapter;

    /* package */PendingResultObserver(ObservingSuggestionsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        adapter.updateIfReady();
    }

}
