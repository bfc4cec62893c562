/*
 * Supplies one thumbnail ImageView per wallpaper: local thumbnails come from this app, online ones
 * from the online package's resources.
 */
package com.caldalin.easywallpaper;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldalin.free.ios6.R;

class WallpaperGridAdapter extends BaseAdapter {

    final WallpaperGrid grid;

    /* package */WallpaperGridAdapter(WallpaperGrid grid) {
        this.grid = grid;
        inflater = grid.getLayoutInflater();
    }

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        return grid.thumbnails.size() + grid.onlineThumbnails.size();
    }

    @Override
    public Object getItem(int position) {
        // Items are identified only by position; the returned Object is the boxed int.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image;
        // A recycled view is reused as is; new cells are inflated without attaching, as the grid
        // adds them itself.
        if (convertView == null) {
            image = (ImageView) inflater.inflate(R.layout.wallpaper_item, parent, false);
        } else {
            image = (ImageView) convertView;
        }

        if (position < grid.thumbnails.size()) {
            image.setImageResource((Integer) grid.thumbnails.get(position));
        } else {
            // Shifts to an index in the online list; for example, with 5 local thumbnails,
            // position 7 reads onlineThumbnails.get(2).
            position -= grid.thumbnails.size();
            image.setImageDrawable(grid.onlineResources.getDrawable(
                    (Integer) grid.onlineThumbnails.get(position)));
        }

        Drawable thumbDrawable = image.getDrawable();
        if (thumbDrawable != null) {
            thumbDrawable.setDither(true);
        } else {
            // For online items the logged number is the shifted online index, not the grid
            // position.
            Log.e("WallpaperGrid", "Error decoding thumbnail for wallpaper #" + position);
        }
        return image;
    }

}
