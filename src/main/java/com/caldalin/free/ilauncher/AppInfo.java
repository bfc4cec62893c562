/*
 * Value object for one launcher activity: the constructor takes identity and flags from a
 * ResolveInfo and lets the icon cache set the display fields.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

/**
 * An installed app with a MAIN/LAUNCHER activity, as the all-apps list holds it.
 */
class AppInfo {
    ComponentName componentName;
    CharSequence title;
    Bitmap titleFormatted;
    Bitmap iconBitmap;
    int flags;

    /**
     * Title and icon come from the icon cache.
     */
    AppInfo(ResolveInfo info, IconCache iconCache) {
        // Built from the application package plus the activity class name, the same key
        // AllAppsList compares on.
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName,
                info.activityInfo.name);
        flags = info.activityInfo.applicationInfo.flags;
        iconCache.fillAppInfo(this, info);
    }

    /**
     * The launcher item that starts this app.
     */
    ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }

    @Override
    public String toString() {
        return "AppInfo(title=" + title + " component=" + componentName + ")";
    }
}
