package com.caldalin.thememanager;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the focused dot in step with the gallery selection.
 */
class PageSelectListener implements AdapterView.OnItemSelectedListener {
    final ThemeInfo owner;
    PageSelectListener(ThemeInfo owner) {
        this.owner = owner;
    }
    public void onItemSelected(AdapterView arg0, View arg1, int index, long arg3) {
        // Indexes outside 0..pageCount-1 are ignored by setCurrentPage.
        owner.pageIndicator.setCurrentPage(index);
    }
    public void onNothingSelected(AdapterView arg0) {
    }
}
