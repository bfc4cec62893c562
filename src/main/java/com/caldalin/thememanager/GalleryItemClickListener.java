/*
 * Opens a full-screen gallery when an item of the small gallery is clicked. It is placed over the
 * owner's layout and starts at the clicked item.
 */
package com.caldalin.thememanager;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final ThemeInfo owner;
    GalleryItemClickListener(ThemeInfo owner) {
        this.owner = owner;
    }
    public void onItemClick(AdapterView parent, View view, int index, long id) {
        // enterFullScreen returns true in both of its cases, so a new full-screen gallery is built
        // and added on every click.
        if (owner.enterFullScreen()) {
            owner.fullScreenGallery = new ThemeGallery(owner);
            owner.fullScreenGallery.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
            owner.fullScreenGallery.setUnselectedAlpha(9.0f);
            owner.fullScreenGallery.setSpacing(0);
            owner.fullScreenGallery.setAdapter(new ThemeGalleryAdapter(owner, owner.fullScreen));
            owner.layout.addView(owner.fullScreenGallery);
            // Set after setAdapter, because the selection indexes into the adapter's items.
            owner.fullScreenGallery.setSelection(index);
            // The full-screen listeners get this listener, not the owner.
            owner.fullScreenGallery.setOnItemClickListener(new FullScreenItemClickListener(this));
            owner.fullScreenGallery.setOnItemSelectedListener(new FullScreenItemSelectListener(this));
        }
    }
}
