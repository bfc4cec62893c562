/*
 * Loads the launcher's model on its own thread. Rows of the favorites table become desktop, dock
 * and folder items, and the MAIN/LAUNCHER activities become the all-apps list. Each stage is
 * handed to the launcher by posting runnables to the model's queue. A stage runs only while its
 * loaded flag in the model is false, so a reload after a finished load only binds again. Stopping
 * is cooperative: stopLocked sets a flag that the loops and stages check, and tryGetCallbacks lets
 * posted work confirm that the same launcher is still attached.
 */
package com.caldalin.free.ilauncher;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The loader thread: reads the favorites table and the installed apps, and posts the bind
 * runnables to the model's queue on the main thread.
 */
class ModelLoader extends Thread {
    final Loader loader;
    private final Context mContext;
    /**
     * Set by the caller; it chooses the thread priority in run, and Loader carries it over to the
     * next load when this one is replaced.
     */
    private final boolean mIsLaunching;
    /**
     * Written and read only while holding this thread's monitor, so a flag set from the starting
     * thread is seen by the loader thread.
     */
    private boolean mStopped;

    ModelLoader(Loader loader, Context context, boolean isLaunching) {
        super("ModelLoader");
        this.loader = loader;
        mContext = context;
        mIsLaunching = isLaunching;
    }

    boolean isLaunching() {
        return mIsLaunching;
    }

    /**
     * Callers hold model.mLock.
     */
    void stopLocked() {
        // Takes this thread's lock while the caller already holds mLock, the same order
        // tryGetCallbacks uses.
        synchronized (this) {
            mStopped = true;
        }
    }

    private synchronized boolean isStopped() {
        return mStopped;
    }

    /**
     * The callbacks to bind to: null once this load was stopped or another launcher attached.
     */
    IconCallback tryGetCallbacks(IconCallback oldCallbacks) {
        final LauncherModel model = loader.model;
        synchronized (model.mLock) {
            if (isStopped() || model.mCallbacks == null) {
                return null;
            }
            IconCallback callbacks = (IconCallback) model.mCallbacks.get();
            // Comparing with the callbacks captured when the work was posted drops binds meant for
            // a launcher that has since been replaced.
            if (callbacks != oldCallbacks || callbacks == null) {
                Log.w(LauncherModel.TAG, "no mCallbacks");
                return null;
            }
            return callbacks;
        }
    }

    @Override
    public void run() {
        final LauncherModel model = loader.model;
        // The first load after the launcher starts runs at normal priority.
        Process.setThreadPriority(mIsLaunching
                ? Process.THREAD_PRIORITY_DEFAULT : Process.THREAD_PRIORITY_BACKGROUND);

        if (!model.mWorkspaceLoaded) {
            loadWorkspace();
            // A load stopped before the flag is set leaves the workspace counted as unloaded, so
            // the next load reads it again.
            if (isStopped()) {
                return;
            }
            synchronized (model.mLock) {
                model.mWorkspaceLoaded = true;
            }
        }
        // Binds even when an earlier run loaded the workspace, using the lists Loader kept.
        bindWorkspace();

        if (!model.mAllAppsLoaded) {
            loadAllApps();
            if (isStopped()) {
                return;
            }
            synchronized (model.mLock) {
                model.mAllAppsLoaded = true;
            }
        }
        // Runs after the apps are loaded because it compares them with the stored items.
        bindUnplacedApps();

        // Posted last, so on the in-order queue it runs after every bind runnable of this load.
        model.mHandler.post(new FinishLoadRunnable(this));
    }

    private void loadWorkspace() {
        final LauncherModel model = loader.model;
        final Context context = mContext;
        final ContentResolver contentResolver = context.getContentResolver();
        final PackageManager manager = context.getPackageManager();
        final HashMap folders = new HashMap();
        final ArrayList items = new ArrayList();
        final ArrayList dockItems = new ArrayList();

        final Cursor c = contentResolver.query(FavoritesContent.CONTENT_URI, null, null, null, null);
        // A failed query leaves the lists of the previous load in place.
        if (c == null) {
            return;
        }
        try {
            // A missing column throws here; the finally still closes the cursor, and the exception
            // ends the thread.
            final int idIndex = c.getColumnIndexOrThrow("_id");
            final int intentIndex = c.getColumnIndexOrThrow("intent");
            final int titleIndex = c.getColumnIndexOrThrow("title");
            final int iconTypeIndex = c.getColumnIndexOrThrow("iconType");
            final int iconIndex = c.getColumnIndexOrThrow("icon");
            final int iconPackageIndex = c.getColumnIndexOrThrow("iconPackage");
            final int iconResourceIndex = c.getColumnIndexOrThrow("iconResource");
            final int containerIndex = c.getColumnIndexOrThrow("container");
            final int itemTypeIndex = c.getColumnIndexOrThrow("itemType");
            final int appWidgetIdIndex = c.getColumnIndexOrThrow("appWidgetId");
            final int screenIndex = c.getColumnIndexOrThrow("screen");
            final int cellXIndex = c.getColumnIndexOrThrow("cellX");
            final int cellYIndex = c.getColumnIndexOrThrow("cellY");
            final int spanXIndex = c.getColumnIndexOrThrow("spanX");
            final int spanYIndex = c.getColumnIndexOrThrow("spanY");
            final int uriIndex = c.getColumnIndexOrThrow("uri");
            final int displayModeIndex = c.getColumnIndexOrThrow("displayMode");
            final int hideIndex = c.getColumnIndexOrThrow("hide");

            while (!isStopped() && c.moveToNext()) {
                final int itemType = c.getInt(itemTypeIndex);
                final long id = c.getLong(idIndex);
                ItemInfo item;
                switch (itemType) {
                    case 0:
                    case 1: {
                        Intent intent;
                        try {
                            // Rows whose intent is missing or cannot be parsed are skipped.
                            intent = Intent.parseUri(c.getString(intentIndex), 0);
                        } catch (URISyntaxException e) {
                            continue;
                        } catch (NullPointerException e) {
                            continue;
                        }
                        ShortcutInfo info;
                        if (itemType == 0) {
                            info = model.createShortcutInfo(manager, intent, context, c, iconIndex,
                                    titleIndex, iconPackageIndex, iconResourceIndex);
                        } else {
                            info = model.loadShortcutFromCursor(c, context, iconTypeIndex,
                                    iconPackageIndex, iconResourceIndex, iconIndex, titleIndex,
                                    iconPackageIndex);
                        }
                        // null when the shortcut could not be built; the row is skipped, not
                        // deleted.
                        if (info == null) {
                            Log.w(LauncherModel.TAG, "skipping item " + id + ": app not installed");
                            continue;
                        }
                        // The parsed intent replaces whatever the builder set, so every item keeps
                        // its stored intent.
                        info.intent = intent;
                        item = info;
                        break;
                    }
                    case 2: {
                        // Folders come from one map keyed by _id, so contents read before their
                        // folder's row join the same object.
                        UserFolderInfo folder = LauncherModel.getOrCreateUserFolder(folders, id);
                        folder.title = c.getString(titleIndex);
                        item = folder;
                        break;
                    }
                    case 3: {
                        LiveFolderInfo liveFolder = LauncherModel.getOrCreateFolderInfo(folders, id);
                        liveFolder.title = c.getString(titleIndex);
                        String uri = c.getString(uriIndex);
                        liveFolder.uri = uri != null ? Uri.parse(uri) : null;
                        liveFolder.displayMode = c.getInt(displayModeIndex);
                        LauncherModel.loadLiveFolderIcon(context, c, iconTypeIndex, iconPackageIndex,
                                iconResourceIndex, liveFolder);
                        item = liveFolder;
                        break;
                    }
                    case 4:
                        item = new AppWidgetItem(c.getInt(appWidgetIdIndex));
                        break;
                    default:
                        // Unknown item types are skipped.
                        continue;
                }
                item.id = id;
                item.container = c.getLong(containerIndex);
                item.screen = c.getInt(screenIndex);
                item.cellX = c.getInt(cellXIndex);
                item.cellY = c.getInt(cellYIndex);
                item.spanX = c.getInt(spanXIndex);
                item.spanY = c.getInt(spanYIndex);
                item.hidden = c.getInt(hideIndex);

                // A folder reaches these lists through its own container, while its shortcuts join
                // it through the map. Anything else outside the desktop and dock is kept in
                // neither list, and neither is a folder whose own row is missing.
                if (item.container == -100) {
                    items.add(item);
                } else if (item.container == -101) {
                    dockItems.add(item);
                } else if (item instanceof ShortcutInfo) {
                    // Any other container is the _id of the user folder that holds the item.
                    LauncherModel.getOrCreateUserFolder(folders, item.container).add((ShortcutInfo) item);
                }
            }
        } finally {
            c.close();
        }

        // The lists are built locally and swapped in under mLock, so readers of mItems and
        // defaultItems never see a half-filled list; a load stopped partway still swaps in what it
        // read.
        synchronized (model.mLock) {
            loader.mItems.clear();
            loader.mItems.addAll(items);
            loader.defaultItems.clear();
            loader.defaultItems.addAll(dockItems);
        }
    }

    /**
     * Dock items first, then the desktop items in batches, then the end of the bind.
     */
    private void bindWorkspace() {
        final LauncherModel model = loader.model;
        final long t = SystemClock.uptimeMillis();
        // The callbacks are read once and passed to every runnable, tying the whole bind to the
        // launcher attached now.
        final IconCallback callbacks = model.mCallbacks != null
                ? (IconCallback) model.mCallbacks.get() : null;
        if (callbacks == null) {
            Log.w(LauncherModel.TAG, "LoaderThread running with no launcher");
            return;
        }
        model.mHandler.post(new BindDefaultRunnable(this, callbacks));
        final int count = loader.mItems.size();
        final int batchSize = model.mBatchSize > 0 ? model.mBatchSize : count;
        // Example: 25 items with a batch size of 10 post ranges starting at 0, 10 and 20, with
        // sizes 10, 10 and 5. A batch size of 0 binds everything in one range, and an empty list
        // posts no range.
        for (int i = 0; i < count; i += batchSize) {
            model.mHandler.post(new BindItemsRangeRunnable(this, callbacks, i,
                    Math.min(batchSize, count - i)));
        }
        model.mHandler.post(new FinishBindRunnable(this, callbacks));
        model.mHandler.post(new BoundWorkspaceRunnable(this, t));
    }

    /**
     * Reads the MAIN/LAUNCHER activities into the all-apps list, a batch at a time with a pause
     * between batches.
     */
    private void loadAllApps() {
        final LauncherModel model = loader.model;
        final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        final PackageManager packageManager = mContext.getPackageManager();
        List apps = packageManager.queryIntentActivities(mainIntent, 0);
        // A null result is treated as no apps.
        if (apps == null) {
            apps = new ArrayList();
        }
        // Cleared under mListLock, the lock that package tasks hold, so a batch never mixes with a
        // package change.
        synchronized (model.mListLock) {
            model.mAllAppsList.clear();
        }
        final int count = apps.size();
        final int batchSize = model.mBatchSize > 0 ? model.mBatchSize : count;
        // A stop ends the loop between batches and leaves a partial list, which run does not mark
        // as loaded.
        for (int i = 0; i < count && !isStopped(); i += batchSize) {
            synchronized (model.mListLock) {
                for (int j = i; j < i + batchSize && j < count; j++) {
                    model.mAllAppsList.add(new AppInfo((ResolveInfo) apps.get(j), model.mIconCache));
                }
                // The load is not a package change: nothing of it is dispatched as added.
                model.mAllAppsList.added.clear();
            }
            // There is no pause after the last batch: with 25 apps in batches of 10, the thread
            // sleeps twice.
            if (model.mAllAppsLoadDelay > 0 && i + batchSize < count) {
                try {
                    Thread.sleep(model.mAllAppsLoadDelay);
                } catch (InterruptedException e) {
                }
            }
        }
        synchronized (model.mListLock) {
            // Sorted by title once the whole list is in.
            Collections.sort(model.mAllAppsList.data, LauncherModel.TITLE_COMPARATOR);
        }
    }

    /**
     * Installed apps that no stored item starts are handed to the launcher as added apps.
     */
    private void bindUnplacedApps() {
        final LauncherModel model = loader.model;
        final IconCallback callbacks = model.mCallbacks != null
                ? (IconCallback) model.mCallbacks.get() : null;
        if (callbacks == null) {
            return;
        }
        final HashSet components = new HashSet();
        // Read under mLock because a concurrent load swaps these lists under the same lock.
        synchronized (model.mLock) {
            addComponents(components, loader.mItems);
            addComponents(components, loader.defaultItems);
        }
        final ArrayList unplaced = new ArrayList();
        synchronized (model.mListLock) {
            for (int i = 0; i < model.mAllAppsList.size(); i++) {
                AppInfo app = model.mAllAppsList.get(i);
                // Matching is by component only, so a stored item with the same component hides
                // the app whatever its other intent fields are.
                if (!components.contains(app.componentName)) {
                    unplaced.add(app);
                }
            }
        }
        // Nothing is posted when every app already has an item.
        if (unplaced.size() > 0) {
            // A load stopped by a reload binds nothing more: the reload places these apps itself.
            model.mHandler.post(new Runnable() {
                public void run() {
                    if (tryGetCallbacks(callbacks) != null) {
                        callbacks.bindItems(unplaced);
                    }
                }
            });
        }
    }

    /**
     * The components of the shortcuts in items and in their folders.
     */
    private static void addComponents(HashSet components, ArrayList items) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof UserFolderInfo) {
                // Recurses into folder contents; shortcuts with no intent or no explicit component
                // add nothing.
                addComponents(components, ((UserFolderInfo) item).contents);
            } else if (item instanceof ShortcutInfo && ((ShortcutInfo) item).intent != null
                    && ((ShortcutInfo) item).intent.getComponent() != null) {
                components.add(((ShortcutInfo) item).intent.getComponent());
            }
        }
    }
}
