/*
 * Theme ids starting with a slash become XmlThemeLoader folder themes, and all others become
 * ThemePackageLoader package themes. On every call, getInstance compares the cached active theme's
 * id with IconRenderer's current theme package and builds and loads a new one when it differs;
 * loadTheme returns just its ThemeIcons.
 */
package com.caldalin.thememanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.caldalin.free.ilauncher.IconRenderer;

/**
 * Makes theme loaders and keeps the active theme, the one the "theme" preference names, loaded
 * for lookups. The cached active theme is replaced as soon as that preference names another theme.
 * Used from the loader thread and the main thread.
 */
public class ThemeManager {
    /**
     * One shared cache, guarded by getInstance's class lock.
     */
    private static ThemeManager activeTheme;

    private final String themeId;
    private final ThemeIcons theme;

    private ThemeManager(String themeId, ThemeIcons theme) {
        this.themeId = themeId;
        this.theme = theme;
    }

    /** A folder path gives a folder theme, anything else names a theme package. */
    public static ThemeIcons createTheme(Context context, String themeId) {
        // Example: "/storage/theme/blue" gives a folder theme, and "com.sample.theme" gives a
        // package theme.
        if (themeId.startsWith("/")) {
            return new XmlThemeLoader(context, themeId);
        }
        return new ThemePackageLoader(context, themeId);
    }

    /** key is "ACTIVE_THEME", the theme that the "theme" preference names. */
    public static synchronized ThemeManager getInstance(Context context, String key) {
        String current = IconRenderer.getThemePackage(context);
        if (activeTheme == null || !activeTheme.themeId.equals(current)) {
            // The application context is stored, so the cached theme does not hold on to the
            // calling activity.
            ThemeIcons theme = createTheme(context.getApplicationContext(), current);
            // loadThemeInfo runs inside the lock, so other callers wait until the new theme has
            // been fully read.
            theme.loadThemeInfo();
            activeTheme = new ThemeManager(current, theme);
        }
        return activeTheme;
    }

    public static ThemeIcons loadTheme(Context context, String key) {
        return getInstance(context, key).theme;
    }

    /** name is a resource name of the theme, e.g. "icon_mask"; null when absent. */
    public Bitmap getBitmap(String group, String name) {
        return theme.loadImage(group, name);
    }

    public Drawable getDrawable(String group, String name) {
        return theme.getDrawable(group, name);
    }
}
