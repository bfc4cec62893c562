/*
 * Keeps data as the current set of launcher activities, each component at most once, and records
 * each change in added, removed or modified for the caller to dispatch and clear. Package events
 * map to addPackage, removePackage and updatePackage, which query the package manager and keep the
 * icon cache in step by dropping the entries of gone or refreshed components.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The installed apps (AppInfo) with a MAIN/LAUNCHER activity, plus the apps added, removed and
 * modified since the last dispatch. Callers hold LauncherModel.mListLock.
 */
class AllAppsList {
    /**
     * Only the initial capacity of data and added; both lists grow past it.
     */
    static final int DEFAULT_APPLICATIONS_NUMBER = 42;

    ArrayList data = new ArrayList(DEFAULT_APPLICATIONS_NUMBER);
    ArrayList added = new ArrayList(DEFAULT_APPLICATIONS_NUMBER);
    ArrayList removed = new ArrayList();
    ArrayList modified = new ArrayList();

    private final IconCache mIconCache;

    AllAppsList(IconCache iconCache) {
        mIconCache = iconCache;
    }

    /**
     * Adds the app to data and added, unless its activity is already listed.
     */
    void add(AppInfo info) {
        // Equality is by ComponentName, so a second add of the same activity changes nothing and
        // is not reported in added.
        if (findActivity(data, info.componentName) != null) {
            return;
        }
        data.add(info);
        added.add(info);
    }

    /**
     * Also drops the pending change lists, so anything not yet dispatched is lost.
     */
    void clear() {
        data.clear();
        added.clear();
        removed.clear();
        modified.clear();
    }

    int size() {
        return data.size();
    }

    AppInfo get(int index) {
        return (AppInfo) data.get(index);
    }

    /**
     * Adds every launcher activity of the package.
     */
    void addPackage(Context context, String packageName) {
        final List matches = findActivitiesForPackage(context, packageName);
        for (int i = 0; i < matches.size(); i++) {
            add(new AppInfo((ResolveInfo) matches.get(i), mIconCache));
        }
    }

    /**
     * Moves every app of the package from data to removed.
     */
    void removePackage(String packageName) {
        // Walks backwards so removing index i does not shift the entries still to be checked.
        for (int i = data.size() - 1; i >= 0; i--) {
            AppInfo info = (AppInfo) data.get(i);
            if (packageName.equals(info.componentName.getPackageName())) {
                removed.add(info);
                data.remove(i);
                mIconCache.removeEntry(info.componentName);
            }
        }
    }

    /**
     * Activities that are gone go to removed, the others are reloaded into modified, new ones go
     * to added.
     */
    void updatePackage(Context context, String packageName) {
        final List matches = findActivitiesForPackage(context, packageName);
        // No launcher activity left in the package means the whole package is treated as removed.
        if (matches.size() > 0) {
            // First pass drops listed activities of this package that it no longer has. Example:
            // data holds p/A and p/B, matches hold p/B and p/C; A goes to removed here, then B
            // goes to modified and C to added below.
            for (int i = data.size() - 1; i >= 0; i--) {
                final AppInfo info = (AppInfo) data.get(i);
                final ComponentName component = info.componentName;
                if (packageName.equals(component.getPackageName())
                        && findResolveInfo(matches, component) == null) {
                    removed.add(info);
                    mIconCache.removeEntry(component);
                    data.remove(i);
                }
            }
            for (int i = 0; i < matches.size(); i++) {
                final ResolveInfo ri = (ResolveInfo) matches.get(i);
                final ComponentName component = new ComponentName(
                        ri.activityInfo.applicationInfo.packageName, ri.activityInfo.name);
                AppInfo info = findActivity(data, component);
                if (info == null) {
                    add(new AppInfo(ri, mIconCache));
                } else {
                    // The existing AppInfo is refilled in place, after its cache entry is dropped,
                    // keeps its position in data and is reported in modified.
                    mIconCache.removeEntry(component);
                    mIconCache.fillAppInfo(info, ri);
                    modified.add(info);
                }
            }
        } else {
            removePackage(packageName);
        }
    }

    static List findActivitiesForPackage(Context context, String packageName) {
        // Matches activities with action MAIN and category LAUNCHER, limited to one package by
        // setPackage.
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(packageName);
        final PackageManager packageManager = context.getPackageManager();
        final List apps = packageManager.queryIntentActivities(mainIntent, 0);
        // A null query result becomes an empty list, so callers only need the size check.
        return apps != null ? apps : new ArrayList();
    }

    private static ResolveInfo findResolveInfo(List list, ComponentName component) {
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = (ResolveInfo) list.get(i);
            // Matches only when both the activity class name and its application package equal
            // those of the component.
            if (ri.activityInfo.name.equals(component.getClassName())
                    && ri.activityInfo.applicationInfo.packageName.equals(component.getPackageName())) {
                return ri;
            }
        }
        return null;
    }

    private static AppInfo findActivity(ArrayList list, ComponentName component) {
        for (int i = 0; i < list.size(); i++) {
            AppInfo info = (AppInfo) list.get(i);
            if (info.componentName.equals(component)) {
                return info;
            }
        }
        return null;
    }
}
