/*
 * Click listener that closes the wallpaper grid activity it holds, whatever view was clicked.
 */
package com.caldalin.easywallpaper;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final WallpaperGrid grid;

    /* package */BackClickListener(WallpaperGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        grid.finish();
    }

}
