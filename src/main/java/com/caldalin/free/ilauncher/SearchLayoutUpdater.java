/*
 * Runnable that shows the search layout's input method when run, so the call can be posted.
 */
package com.caldalin.free.ilauncher;

class SearchLayoutUpdater implements Runnable {
    final SearchLayout searchLayout;

    SearchLayoutUpdater(SearchLayout searchlayout)
    {
        searchLayout = searchlayout;
    }

    @Override
    public void run()
    {
        searchLayout.showInputMethod();
    }
}
