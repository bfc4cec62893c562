/*
 * Holds a theme's id, metadata and previews, and defines the image lookup that subclasses fill in
 * through hasImage and loadImage. applyComponent turns per-component requests into a single
 * applyTheme call per reset() cycle, and getDrawable and hasEntry normalise names before the
 * lookup.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * The base of both theme loaders: a package theme (ThemePackageLoader) or a folder theme
 * (XmlThemeLoader). Names given to getDrawable/hasEntry may be class or package names with dots;
 * they are looked up as lowercased names with underscores, as IconRenderer names its icons.
 */
public abstract class ThemeIcons {
    Context mContext;
    /** The bare package name of a package theme, or the folder of a folder theme. */
    String mThemeId;
    /** The theme folder of a folder theme. */
    String basePath;
    int mType;
    String appName;
    String author;
    String version;
    Bitmap previewBitmap;
    /**
     * Raw list of preview Bitmaps; ThemeLoadRunnable hands each entry to the callback, casting it
     * to Bitmap.
     */
    ArrayList previewList = new ArrayList();
    ThemeCallback callback;
    /** Set once the theme has been applied after the last reset(). */
    private boolean applied;

    public ThemeIcons(Context context, String themeId) {
        mContext = context;
        mThemeId = themeId;
        // basePath starts equal to the id, which is the folder path for a folder theme.
        basePath = themeId;
    }

    public abstract void setCallback(ThemeCallback callback);

    public abstract void applyTheme(String themeId, boolean applyAll);

    public abstract void loadThemeInfo();

    public abstract boolean hasImage(String folder, String name);

    public abstract Bitmap loadImage(String folder, String name);

    /** Items of a group lie in the folder of the group's name. */
    public String resolveFolder(String folder, int type) {
        return folder;
    }

    /** Items are files named after the item. */
    public String resolveFileName(String name, int type) {
        return name;
    }

    public void reset() {
        applied = false;
    }

    /**
     * A theme is applied as a whole: the first component after reset() applies it, with all its
     * parts (icons, calendar style, home art); the later ones are part of it.
     */
    public void applyComponent(String component) {
        // Example: after reset(), applyComponent("icons") calls applyTheme(mThemeId, true) and
        // sets applied; a later applyComponent("wallpaper") does nothing until reset() clears the
        // flag again.
        if (!applied) {
            applyTheme(mThemeId, true);
            applied = true;
        }
    }

    /** Returns null when the theme has no such image. */
    public Drawable getDrawable(String group, String name) {
        Bitmap bitmap = loadImage(group, toKey(name));
        // The drawable is made with the context's Resources, so it is scaled for the screen
        // density.
        return bitmap == null ? null : new BitmapDrawable(mContext.getResources(), bitmap);
    }

    public boolean hasEntry(String group, String name) {
        return hasImage(group, toKey(name));
    }

    private static String toKey(String name) {
        // Example: "com.android.Settings" becomes "com_android_settings"; every dot is replaced,
        // not just the first.
        return name.toLowerCase().replace(".", "_");
    }
}
