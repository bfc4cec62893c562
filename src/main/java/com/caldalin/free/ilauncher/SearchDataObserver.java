/*
 * Forwards each data-set change notification to the search layout's onDataChanged method.
 */
package com.caldalin.free.ilauncher;

import android.database.DataSetObserver;

class SearchDataObserver extends DataSetObserver {
    final SearchLayout searchLayout;

    SearchDataObserver(SearchLayout searchlayout)
    {
        searchLayout = searchlayout;
    }

    @Override
    public void onChanged()
    {
        searchLayout.onDataChanged();
    }
}
