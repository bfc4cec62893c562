/*
 * Helpers for the model tests: they make apps launchable in Robolectric's package manager, write
 * favorites rows through the content resolver and count them back, and record what the model
 * binds. install and appIntent describe the same component, so a row whose intent comes from
 * appIntent(pkg, cls) points at an activity that install(context, pkg, cls, label) made resolvable
 * for a MAIN/LAUNCHER query. insertRow and count both go through FavoritesContent.CONTENT_URI, so
 * they read and write the same provider data. idleMain runs whatever is queued on the main looper,
 * so work posted there has run before a test reads RecordingCallbacks.
 */
package com.caldalin.free.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the model tests: installed apps, favorites rows and a recording launcher. */
final class ModelTestSupport {
    /**
     * Holds only static helpers and a nested class, so it is never instantiated.
     */
    private ModelTestSupport() {
    }

    /** Installs a package with one MAIN/LAUNCHER activity. */
    static ComponentName install(Context context, String pkg, String cls, String label) throws Exception {
        // The label is written both as the application's name and as the activity's non-localized
        // label. The package, the activity and then its MAIN/LAUNCHER filter are registered on the
        // same shadow package manager, and the returned component matches appIntent(pkg, cls).
        ApplicationInfo appInfo = new ApplicationInfo();
        appInfo.packageName = pkg;
        appInfo.name = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = cls;
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = appInfo;
        activity.exported = true;
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = appInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        ComponentName cn = new ComponentName(pkg, cls);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /**
     * Every row gets a 1x1 span. The new row's id is parsed from the second path segment of the
     * uri that insert returns, so for a returned uri like /favorites/12 the result is 12; a null
     * uri or a non-numeric segment throws here.
     */
    static long insertRow(Context context, int itemType, long container, int screen, int x, int y,
            String title, String intent) {
        ContentValues values = new ContentValues();
        values.put("itemType", itemType);
        values.put("container", container);
        values.put("screen", screen);
        values.put("cellX", x);
        values.put("cellY", y);
        values.put("spanX", 1);
        values.put("spanY", 1);
        values.put("title", title);
        values.put("intent", intent);
        Uri uri = context.getContentResolver().insert(FavoritesContent.CONTENT_URI, values);
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    /**
     * toUri(0) turns the intent into its string form, with the action, the launcher category and
     * the component, which is the form insertRow stores in the intent column.
     */
    static String appIntent(String pkg, String cls) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(pkg, cls)).toUri(0);
    }

    /**
     * An empty varargs is passed on as null selection args, so a where clause without placeholders
     * still works. The cursor is closed in finally, even when getCount throws.
     */
    static int count(Context context, String where, String... args) {
        Cursor c = context.getContentResolver().query(FavoritesContent.CONTENT_URI, null, where,
                args.length == 0 ? null : args, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Runs only the tasks already due on the main looper; it does not advance the clock.
     */
    static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stands in for the Launcher's side of the model: records every call in order. */
    static class RecordingCallbacks implements Callbacks {
        /**
         * Each callback appends one tag, with a size or a range, so a test can assert the exact
         * sequence, for example "items:0-3" followed by "finish".
         */
        final List<String> calls = new ArrayList<String>();
        /**
         * dock and desktop hold the very list passed in the most recent call, and each new call
         * replaces it.
         */
        ArrayList dock;
        ArrayList desktop;
        /**
         * added, updated and removed grow across calls through addAll and are never cleared here.
         */
        final List<Object> added = new ArrayList<Object>();
        final List<Object> updated = new ArrayList<Object>();
        final List<Object> removed = new ArrayList<Object>();

        public void bindDefaultItems(ArrayList items) {
            dock = items;
            calls.add("default:" + items.size());
        }

        public void bindItems(ArrayList items, int start, int end) {
            desktop = items;
            calls.add("items:" + start + "-" + end);
        }

        public void finishBindingItems() {
            calls.add("finish");
        }

        /**
         * This one-argument overload differs from the three-argument bindItems above: its list is
         * appended to added and is not stored as desktop.
         */
        public void bindItems(ArrayList apps) {
            added.addAll(apps);
            calls.add("added:" + apps.size());
        }

        public void updateItems(ArrayList apps) {
            updated.addAll(apps);
            calls.add("updated:" + apps.size());
        }

        public void removeItems(ArrayList apps) {
            removed.addAll(apps);
            calls.add("removed:" + apps.size());
        }
    }

    /**
     * Casts each element to AppInfo, so a list holding anything else throws ClassCastException.
     * The order of the input list is kept.
     */
    static List<ComponentName> components(List<Object> apps) {
        List<ComponentName> result = new ArrayList<ComponentName>();
        for (Object app : apps) {
            result.add(((AppInfo) app).componentName);
        }
        return result;
    }
}
