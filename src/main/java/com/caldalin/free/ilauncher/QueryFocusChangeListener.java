/*
 * Shows the search layout's input method when the query view gains focus and hides it when focus
 * is lost. Each change is logged at debug level first.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;
import android.view.View;

class QueryFocusChangeListener implements android.view.View.OnFocusChangeListener {
    final SearchLayout searchLayout;

    QueryFocusChangeListener(SearchLayout searchlayout)
    {
        searchLayout = searchlayout;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        Log.d("QSB.SearchLayout", (new StringBuilder()).append("Query focus change, now: ").append(hasFocus).toString());
        if(hasFocus)
        {
            searchLayout.showInputMethod();
        } else
        {
            searchLayout.hideInputMethod();
        }
    }
}
