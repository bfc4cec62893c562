/*
 * When the full-screen gallery settles on an item, the owner's page dots and its normal gallery
 * are moved to the same index, so both stay on the preview being shown.
 */
package com.caldalin.thememanager;

import android.view.View;
import android.widget.AdapterView;

/** Keeps the gallery and its dots on the preview shown full screen. */
class FullScreenItemSelectListener implements AdapterView.OnItemSelectedListener {
    final GalleryItemClickListener listener;

    FullScreenItemSelectListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    public void onItemSelected(AdapterView parent, View view, int index, long id) {
        ThemeInfo owner = listener.owner;
        owner.pageIndicator.setCurrentPage(index);
        owner.gallery.setSelection(index);
    }

    public void onNothingSelected(AdapterView parent) {
    }
}
