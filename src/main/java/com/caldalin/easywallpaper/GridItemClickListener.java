/*
 * Opens the wallpaper preview for a tapped grid cell. The position is in the grid's combined
 * index, local wallpapers first and online ones after; both id lists travel as serializable
 * extras.
 */
package com.caldalin.easywallpaper;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final WallpaperGrid grid;

    /* package */GridItemClickListener(WallpaperGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent intent = new Intent(grid, WallpaperChooser.class);
        intent.putExtra("position", position);
        intent.putExtra("images", grid.images);
        intent.putExtra("onlineimages", grid.onlineImages);
        grid.startActivity(intent);
    }

}
