/*
 * Adapter that lets a SearchLayout act as the quick search box's suggestion action listener by
 * delegation. Only onSuggestionLongClick returns a value, the layout's boolean, unchanged. The
 * click and icon events return nothing, and the listener holds no state beyond the layout.
 */
package com.caldalin.free.ilauncher;

import com.android.quicksearchbox.ui.SuggestionActionListener;

/**
 * Forwards each SuggestionActionListener callback to the matching SearchLayout suggestion handler,
 * passing the position unchanged.
 */
class SearchLayoutListener implements SuggestionActionListener
{
    final SearchLayout layout;

    SearchLayoutListener(SearchLayout searchlayout)
    {
       layout = searchlayout;
    }

    @Override
    public boolean onSuggestionLongClick(int position)
    {
        return layout.onSuggestionLongClick(position);
    }

    @Override
    public void onSuggestionIconLongClick(int position)
    {
        layout.onSuggestionIconLongClick(position);
    }

    @Override
    public void onSuggestionIconClick(int position)
    {
        layout.onSuggestionIconClick(position);
    }

    @Override
    public void onSuggestionClick(int position)
    {
        layout.onSuggestionClick(position);
    }
}
