package com.caldalin.free.ilauncher;

import com.android.quicksearchbox.ui.m;

/**
 * Forwards each callback of m to the matching SearchLayout suggestion handler, passing the
 * position unchanged.
 */
class SearchLayoutListener implements m
{
    final SearchLayout layout;

    SearchLayoutListener(SearchLayout searchlayout)
    {
       layout = searchlayout;
    }

    @Override
    public boolean w(int position)
    {
        // The long-click handler's result is returned as is.
        return layout.onSuggestionLongClick(position);
    }

    @Override
    public void ab(int position)
    {
        layout.onSuggestionIconLongClick(position);
    }

    @Override
    public void aa(int position)
    {
        layout.onSuggestionIconClick(position);
    }

    @Override
    public void Z(int position)
    {
        layout.onSuggestionClick(position);
    }
}
