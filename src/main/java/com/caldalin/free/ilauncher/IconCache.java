/*
 * Keeps one entry per ComponentName holding a title, a lazily formatted title and an icon bitmap,
 * filled on first use by getOrLoadEntry. Every public method that touches the map locks on it. The
 * icon source depends on the "theme" shared preference. A preference naming a theme package goes
 * through IconRenderer.createThemedIcon, with createIconBitmap as fallback; otherwise
 * getIconDrawable picks a theme drawable, the app's own icon resource at iconDensity, or the
 * system default.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.caldalin.thememanager.ThemeIcons;
import com.caldalin.thememanager.ThemeManager;
import com.caldalin.thememanager.ThemePackageLoader;

import java.util.HashMap;

/**
 * Cache of application icons.
 */
public class IconCache {

    private static final int INITIAL_ICON_CACHE_CAPACITY = 50;

    /**
     * Returned by loadIconForIntent when the intent has no resolvable activity or no component.
     */
    private final Bitmap defaultIcon;
    private final LauncherApplication application;
    private int iconDensity;

    private final PackageManager mPackageManager;
    private final TitleRenderer titleFormatter;
    /**
     * Raw map from ComponentName to CacheEntry, guarded by locking on the map itself.
     */
    private final HashMap cache = new HashMap(INITIAL_ICON_CACHE_CAPACITY);
    /**
     * Assigned by each getIconDrawable call and read by getOrLoadEntry right after.
     */
    private ThemeIcons themeSource;

    public IconCache(LauncherApplication context) {
        this.application = context;
        mPackageManager = application.getPackageManager();
        titleFormatter = new TitleRenderer(application);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int dpi = metrics.densityDpi;
        // Large screens load icons one density step higher, capped at 320: 120 becomes 160, 160
        // becomes 240, and 240 and 320 become 320. Any other dpi leaves iconDensity at 0.
        if (LauncherApplication.isLargeScreen()) {
            if (dpi == 120) {
                iconDensity = 160;
            } else if (dpi == 160) {
                iconDensity = 240;
            } else if (dpi == 240) {
                iconDensity = 320;
            } else if (dpi == 320) {
                iconDensity = 320;
            }
        } else {
            iconDensity = context.getResources().getDisplayMetrics().densityDpi;
        }

        defaultIcon =
                createDefaultIcon();
    }

    /**
     * Renders the platform's default activity icon into an ARGB bitmap. Sizes are clamped to at
     * least 1 because a drawable without an intrinsic size reports -1 and createBitmap rejects
     * sizes below 1.
     */
    private Bitmap createDefaultIcon() {
        Drawable defaultIcon = mPackageManager.getDefaultActivityIcon();
        int width = Math.max(defaultIcon.getIntrinsicWidth(), 1);
        int height = Math.max(defaultIcon.getIntrinsicHeight(), 1);
        Bitmap result =
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        defaultIcon.setBounds(0, 0, result.getWidth(), result.getHeight());
        defaultIcon.draw(canvas);
        return result;
    }

    /**
     * Every caller holds the cache lock when calling this. A miss stores the new entry before
     * filling its title and icon; a hit returns the stored entry unchanged, even if its icon is
     * null.
     */
    private CacheEntry getOrLoadEntry(ComponentName componentName, ResolveInfo info) {
        CacheEntry entry = (CacheEntry) cache.get(componentName);
        if (entry == null) {
            entry = new CacheEntry();

            cache.put(componentName, entry);

            entry.title = info.loadLabel(mPackageManager).toString();
            if (entry.title == null) {
                entry.title = info.activityInfo.name;
            }
            SharedPreferences prefs = application.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
            // The preference is read on each load, so entries made earlier keep their icons until
            // they are removed or flushed.
            String themePackage = prefs.getString("theme", "com.caldalin.free.ios6");
            boolean isThemeInstalled = ThemePackageLoader.isThemePackage(themePackage);
            Bitmap themedIcon = null;
            if (isThemeInstalled) {
                themedIcon = IconRenderer.createThemedIcon(application, componentName.getClassName(), info.activityInfo.loadIcon(mPackageManager));
                if (themedIcon == null) {
                    themedIcon = IconRenderer.createIconBitmap(info.activityInfo.loadIcon(mPackageManager), application, componentName.getClassName());
                }
            } else {
                // getIconDrawable must run first, because it assigns themeSource, which the next
                // line reads.
                Drawable iconDrawable = getIconDrawable(info);
                themedIcon = IconRenderer.createIconBitmap(iconDrawable, application, componentName.getClassName(), themeSource.hasEntry("icons", info.activityInfo.packageName));
            }

            if (themedIcon != null) {
                entry.icon = themedIcon;
            }
        }
        return entry;
    }

    public Bitmap getIcon(ComponentName component, ResolveInfo resolveInfo) {
        synchronized (cache) {
            if (resolveInfo == null || component == null) {
                return null;
            }

            CacheEntry entry = getOrLoadEntry(component, resolveInfo);

            return entry.icon;
        }
    }

    /**
     * Reloads the active theme on every call. The contacts dialer activity tries three theme keys
     * in order, and any other activity tries its package name. Without a theme drawable, the app's
     * own icon resource is loaded, and failing that the system default.
     */
    public Drawable getIconDrawable(ResolveInfo info) {
        this.themeSource = ThemeManager.loadTheme(application, "ACTIVE_THEME");
        Drawable topicon = null;
        if (info.activityInfo.name.equals("com.android.contacts.DialtactsActivity"))
            topicon = themeSource.getDrawable("icons", "com.android.contacts.activities.TwelveKeyDialer");
        if (topicon != null)
            return topicon;
        if (info.activityInfo.name.equals("com.android.contacts.DialtactsActivity"))
            topicon = themeSource.getDrawable("icons", "com.android.contacts.TwelveKeyDialer");
        if (topicon != null)
            return topicon;
        if (info.activityInfo.name.equals("com.android.contacts.DialtactsActivity"))
            topicon = themeSource.getDrawable("icons", "com.android.phone");
        else
            topicon = themeSource.getDrawable("icons", info.activityInfo.packageName);
        if (topicon == null) {

            Resources resources = null;
            // An unknown application leaves resources null, which leads to the system default
            // below.
            try {
                resources = mPackageManager.getResourcesForApplication(info.activityInfo.applicationInfo);
            } catch (PackageManager.NameNotFoundException e) {
            }

            // get the icon resource from the app
            if (resources != null) {
                final int iconId = info.activityInfo.getIconResource();
                if (iconId != 0)
                    return loadIconResource(resources, iconId);
            }

            // fall back to the system default icon
            topicon = getDefaultIcon();
        }
        return topicon;
    }

    /**
     * Loads the drawable at iconDensity; a missing resource or a null result falls back to the
     * system default icon.
     */
    public Drawable loadIconResource(Resources resources, int id) {

        Drawable d = null;
        try {
            d = resources.getDrawableForDensity(id, iconDensity);
        } catch (Resources.NotFoundException e) {
            // fallthrough
        }
        // default to the system default icon
        if (d == null) {
            d = getDefaultIcon();
        }
        return d;
    }

    /**
     * Drops one entry so the next lookup reloads it.
     */
    public void removeEntry(ComponentName key) {
        synchronized (cache) {
            cache.remove(key);
        }
    }

    /**
     * Loads the entry if needed and formats its title once, keeping the result. It then copies the
     * title, formatted title and bitmap into the AppInfo.
     */
    public void fillAppInfo(AppInfo info, ResolveInfo resolveInfo) {
        synchronized (cache) {
            CacheEntry entry = getOrLoadEntry(info.componentName, resolveInfo);
            if (entry.titleFormatted == null) {
                entry.titleFormatted = titleFormatter.renderTitle(entry.title);
            }
            info.title = entry.title;
            info.titleFormatted = entry.titleFormatted;
            info.iconBitmap = entry.icon;
        }
    }

    public Drawable getDefaultIcon() {
        return loadIconResource(Resources.getSystem(), android.R.mipmap.sym_def_app_icon);
    }

    public Bitmap getIconForIntent(Intent intent) {
        synchronized (cache) {

            ComponentName component = intent.getComponent();

            // A cached bitmap is passed through createThemedIcon again on each call; without a
            // themed icon the cached one is returned. Only a cache miss loads a new entry.
            CacheEntry entry = (CacheEntry) cache.get(component);
            if (entry != null) {
                Bitmap themed = IconRenderer.createThemedIcon(application, component.getClassName(), null, entry.icon);
                return themed != null ? themed : entry.icon;
            }

            // On a miss, an intent without a resolvable activity or an explicit component gets
            // defaultIcon there.
            return loadIconForIntent(intent);
        }
    }

    /**
     * Resolves the intent through the package manager and loads or reuses the entry for its
     * explicit component. Unlike getIconForIntent, it returns a cached icon without passing it
     * through createThemedIcon.
     */
    public Bitmap loadIconForIntent(Intent intent) {
        synchronized (cache) {
            ResolveInfo info = mPackageManager.resolveActivity(intent, 0);
            ComponentName component = intent.getComponent();

            if (info == null || component == null) {
                return defaultIcon;
            }

            CacheEntry entry = getOrLoadEntry(component, info);

            return entry.icon;
        }
    }

    /**
     * Empties the map and calls IconRenderer.clear under the same lock, so later lookups rebuild
     * every entry.
     */
    public void flush() {
        synchronized (cache) {
            cache.clear();
            IconRenderer.clear();
        }
    }
}
