/*
 * Scroll listener that notifies the search layout on each scroll state change; per-frame scroll
 * events are ignored.
 */
package com.caldalin.free.ilauncher;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {

	final SearchLayout searchLayout;
	SearchScrollListener(SearchLayout searchlayout){
		this.searchLayout=searchlayout;
	}
	
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		searchLayout.onListScrolled();
	}

	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
