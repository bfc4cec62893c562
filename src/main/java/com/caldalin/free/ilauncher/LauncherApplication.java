/*
 * Application object that owns the shared icon cache and launcher model. It wires the model to
 * package broadcasts and favorites changes. attachLauncher only works after onCreate has created
 * the model.
 */
package com.caldalin.free.ilauncher;

import android.app.Application;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;

import dalvik.system.VMRuntime;

public class LauncherApplication extends Application {
    /**
     * Static, so it is only meaningful after onCreate has set it.
     */
    private static boolean largeScreen;
    public IconCache iconCache;
    public Launcher launcher;
    public LauncherModel model;
    private final ContentObserver settingsObserver = new LauncherAppObserver(
            this, new Handler());

    public static boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Points the model's callbacks at the given launcher and hands back the model; model is null
     * until onCreate runs.
     */
    LauncherModel attachLauncher(Launcher launcher) {
        this.launcher = launcher;
        model.setCallbacks(launcher);
        return model;
    }

    public Launcher getLauncher() {
        return launcher;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    @Override
    public void onCreate() {
        // A 4 MB minimum heap hint, set before anything else in startup.
        VMRuntime.getRuntime().setMinimumHeapSize(4 * 1024 * 1024);
        super.onCreate();
        int screenLayout = getResources().getConfiguration().screenLayout;
        // Keeps only the size bits of screenLayout, so the LARGE and XLARGE comparisons ignore the
        // other layout flags.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        largeScreen = screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE
                || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        iconCache = new IconCache(this);
        model = new LauncherModel(this, iconCache);
        // Package added, removed and changed broadcasts carry a package: data URI, so the filter
        // needs the "package" scheme to match them.
        IntentFilter packageFilter = new IntentFilter(
                "android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addDataScheme("package");
        registerReceiver(model, packageFilter);
        // A second filter without a data scheme for the external-applications broadcasts,
        // registered to the same model receiver.
        packageFilter = new IntentFilter();
        packageFilter
                .addAction("android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE");
        packageFilter
                .addAction("android.intent.action.EXTERNAL_APPLICATIONS_UNAVAILABLE");
        registerReceiver(model, packageFilter);
        // With descendants set to true, changes to any URI under the favorites content URI reach
        // the observer.
        getContentResolver().registerContentObserver(
                FavoritesContent.CONTENT_URI, true, settingsObserver);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the receiver and observer registrations made in onCreate.
        unregisterReceiver(model);
        getContentResolver().unregisterContentObserver(settingsObserver);
    }
}
