/*
 * Holds one launcher item's title, launch intent and icon bitmap, and writes them as a database
 * row. The icon is filled lazily through IconCache unless it came from the shortcut itself.
 * toContentValues stores either that bitmap as a blob or the resource the icon came from.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An application (itemType 0) or a shortcut (itemType 1) on the desktop, in the dock or in a
 * folder.
 */
class ShortcutInfo extends ItemInfo {

    /**
     * The title shown under the icon.
     */
    CharSequence title;

    /**
     * The intent started when the icon is tapped.
     */
    Intent intent;

    /**
     * True when the icon came from the shortcut's own bitmap; it is then stored as a blob.
     */
    boolean customIcon;

    /**
     * True when the default icon stands in for a missing one.
     */
    boolean usingFallbackIcon;

    /**
     * The resource the icon was loaded from, if any.
     */
    Intent.ShortcutIconResource iconResource;

    /**
     * Set by the AppInfo constructor from the component's package.
     */
    String packageName;

    String iconPackage;

    /**
     * The ApplicationInfo flags of the app.
     */
    int flags;

    /**
     * Loaded lazily by getIcon; a custom icon is never replaced by the cache.
     */
    private Bitmap mIcon;

    ShortcutInfo() {
        // Shortcuts built from an intent never set the type, so shortcut is the default.
        itemType = 1;
    }

    /**
     * The launcher item of an installed app.
     */
    ShortcutInfo(AppInfo info) {
        itemType = 0;
        title = info.title;
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(info.componentName);
        // Starts the app in a new task, or brings its task to the front and resets it when needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        packageName = info.componentName.getPackageName();
        flags = info.flags;
        // The app's already loaded bitmap is taken, so getIcon does not go to the cache for it.
        mIcon = info.iconBitmap;
    }

    void setIcon(Bitmap b) {
        mIcon = b;
    }

    /**
     * Loads the icon through the cache only when none is set yet.
     */
    Bitmap getIcon(IconCache iconCache) {
        // Only a missing icon triggers a cache lookup; a set icon is returned without one.
        if (mIcon == null) {
            updateIcon(iconCache);
        }
        return mIcon;
    }

    /**
     * Reloads the icon of the intent from the cache (e.g. the calendar icon after a date change);
     * a custom icon stays.
     */
    void updateIcon(IconCache iconCache) {
        if (!customIcon) {
            mIcon = iconCache.getIconForIntent(intent);
        }
    }

    void setFlags(int appInfoFlags) {
        flags = appInfoFlags;
    }

    CharSequence getTitle() {
        return title;
    }

    @Override
    void toContentValues(ContentValues values) {
        // The base class writes the shared columns first; this method adds the shortcut's own.
        super.toContentValues(values);

        // A null title is stored as a null column rather than throwing.
        String titleStr = title != null ? title.toString() : null;
        values.put("title", titleStr);

        // The intent is stored as its URI form, toUri(0); a null intent stores null.
        String uri = intent != null ? intent.toUri(0) : null;
        values.put("intent", uri);

        if (customIcon) {
            values.put("iconType", 1);
            // A custom icon is written as a blob through the inherited putIcon.
            putIcon(values, mIcon);
        } else {
            values.put("iconType", 0);
            // The explicit null clears any blob left in this row from an earlier custom icon.
            values.putNull("icon");
            // Without an iconResource the iconPackage and iconResource columns are not written.
            if (iconResource != null) {
                values.put("iconPackage", iconResource.packageName);
                values.put("iconResource", iconResource.resourceName);
            }
        }
    }

    @Override
    public String toString() {
        return "ShortcutInfo(title=" + title + " intent=" + intent + " id=" + id + ")";
    }
}
