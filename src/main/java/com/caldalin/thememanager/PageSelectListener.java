/*
 * Keeps the owner's page indicator in step with the gallery, passing each selected position to
 * setCurrentPage.
 */
package com.caldalin.thememanager;

import android.view.View;
import android.widget.AdapterView;

class PageSelectListener implements AdapterView.OnItemSelectedListener {
    final ThemeInfo owner;
    PageSelectListener(ThemeInfo owner) {
        this.owner = owner;
    }
    public void onItemSelected(AdapterView parent, View view, int index, long id) {
        owner.pageIndicator.setCurrentPage(index);
    }
    /**
     * A cleared selection leaves the indicator on its last page.
     */
    public void onNothingSelected(AdapterView parent) {
    }
}
