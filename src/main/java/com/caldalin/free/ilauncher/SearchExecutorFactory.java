/*
 * Factory that builds executors for search. Each create() call returns a new fixed-size thread
 * pool with the stored thread count and thread factory, and each pool's threads remain until it is
 * shut down.
 */
package com.caldalin.free.ilauncher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class SearchExecutorFactory implements com.android.quicksearchbox.Factory<Executor> {
    final SearchLayout searchLayout;
    final int nThreads;
    final ThreadFactory threadFactory;

    SearchExecutorFactory(SearchLayout searchlayout, int threadCount, ThreadFactory threadfactory)
    {
        searchLayout = searchlayout;
        nThreads = threadCount;
        threadFactory = threadfactory;
    }

    @Override
    public Executor create()
    {
        return Executors.newFixedThreadPool(nThreads, threadFactory);
    }
}
