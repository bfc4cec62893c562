/*
 * Click listener that empties the search layout's query text view by setting its text to null.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

class ClearQueryClickListener implements android.view.View.OnClickListener {
    final SearchLayout searchLayout;

    ClearQueryClickListener(SearchLayout searchlayout)
    {
        searchLayout = searchlayout;
    }

    @Override
    public void onClick(View view)
    {
        searchLayout.queryTextView.setText(null);
    }
}
