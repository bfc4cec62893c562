/*
 * Each preview position maps to a fresh ImageView; the fullScreen flag, fixed at construction,
 * picks fill-parent fit-centre images or wrap-content thumbnails on the styled gallery item
 * background.
 */
package com.caldalin.thememanager;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.BaseAdapter;

import com.caldalin.free.ios6.R;

/**
 * Shows the previews of the theme on screen (owner.previews, which grows as they load): framed
 * thumbnails in the gallery, or images filling the screen in the full-screen overlay.
 */
class ThemeGalleryAdapter extends BaseAdapter {
    final ThemeInfo owner;
    private final boolean fullScreen;
    private int itemBackground;

    /**
     * Builds the thumbnail adapter, not the full-screen one.
     */
    ThemeGalleryAdapter(ThemeInfo owner, ThemeIcons theme) {
        this(owner, false);
    }

    ThemeGalleryAdapter(ThemeInfo owner, boolean fullScreen) {
        this.owner = owner;
        this.fullScreen = fullScreen;
        // galleryItemBackground is read once from the NewGallery styleable; getResourceId yields 0
        // when the theme does not set it, and the TypedArray is recycled right after.
        TypedArray a = owner.obtainStyledAttributes(R.styleable.NewGallery);
        itemBackground = a.getResourceId(R.styleable.NewGallery_android_galleryItemBackground, 0);
        a.recycle();
    }

    public int getCount() {
        // The count is read from owner.previews on every call, so it grows with that list.
        return owner.previews.size();
    }

    public Object getItem(int position) {
        return owner.previews.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused: every call makes a new ImageView.
        ImageView image = new ImageView(owner);
        image.setImageBitmap((Bitmap) owner.previews.get(position));
        if (fullScreen) {
            image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
                    Gallery.LayoutParams.FILL_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            image.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT,
                    Gallery.LayoutParams.WRAP_CONTENT));
            image.setBackgroundResource(itemBackground);
        }
        return image;
    }
}
