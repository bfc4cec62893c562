/*
 * Sends a VIEW intent with a market: URI through the grid when the button is clicked.
 */
package com.caldalin.easywallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The grid's online button, shown while the wallpaper pack is missing: opens the pack's store page.
 */
class OnlineButtonClickListener implements View.OnClickListener {

    final WallpaperGrid grid;

    /* package */OnlineButtonClickListener(WallpaperGrid grid) {
        this.grid = grid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.caldalin.free.wallpaper.ios"));
        try {
            grid.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // A device with no app for market: links throws here; the trace is printed and the
            // click does nothing else.
            ex.printStackTrace();
        }
    }

}
