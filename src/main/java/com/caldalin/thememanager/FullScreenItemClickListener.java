/*
 * Any tap on a full-screen preview calls the owner's exitFullScreen, then removes the full-screen
 * gallery from the owner's layout, whichever item was tapped.
 */
package com.caldalin.thememanager;

import android.view.View;
import android.widget.AdapterView;

/** A tap in the full-screen preview leaves it, as the back key does. */
class FullScreenItemClickListener implements AdapterView.OnItemClickListener {
    final GalleryItemClickListener listener;

    FullScreenItemClickListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    public void onItemClick(AdapterView parent, View view, int index, long id) {
        ThemeInfo owner = listener.owner;
        owner.exitFullScreen();
        owner.layout.removeView(owner.fullScreenGallery);
    }
}
