/*
 * Runnable that refreshes the search layout's suggestions for its current query when run.
 */
package com.caldalin.free.ilauncher;

class QueryRunnable implements Runnable {
    final SearchLayout searchLayout;

    QueryRunnable(SearchLayout searchlayout)
    {
        searchLayout = searchlayout;
    }

    @Override
    public void run()
    {
        searchLayout.updateSuggestions(searchLayout.getQuery());
    }
}
