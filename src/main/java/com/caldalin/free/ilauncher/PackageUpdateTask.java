/*
 * Applies one package broadcast, given as an operation and package names, to the all-apps list
 * under mListLock. It then detaches the added, modified and removed lists that the list collected.
 * Added apps that a stored item already starts are dropped. Each nonempty list is posted to the
 * model's queue as its own dispatch runnable, for the callbacks current at that moment.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;

/**
 * The work for a package broadcast: updates the all-apps list, then hands the added, modified
 * and removed apps to the callbacks that are current now.
 */
class PackageUpdateTask implements Runnable {
    final LauncherModel model;
    final int op;
    final String[] packages;

    PackageUpdateTask(LauncherModel model, int op, String[] packages) {
        this.model = model;
        this.op = op;
        this.packages = packages;
    }

    public void run() {
        final Context context = model.mApp;
        final AllAppsList appsList = model.mAllAppsList;
        ArrayList added = null;
        ArrayList modified = null;
        ArrayList removed = null;

        synchronized (model.mListLock) {
            for (int i = 0; i < packages.length; i++) {
                switch (op) {
                    case LauncherModel.OP_ADD:
                        appsList.addPackage(context, packages[i]);
                        break;
                    case LauncherModel.OP_UPDATE:
                        appsList.updatePackage(context, packages[i]);
                        break;
                    case LauncherModel.OP_REMOVE:
                    // Both operations remove the package's apps from the list; they differ only in
                    // whether the removal is dispatched below.
                    case LauncherModel.OP_UNAVAILABLE:
                        appsList.removePackage(packages[i]);
                        break;
                }
            }
            // Each dispatched list is handed over whole; the model starts new ones.
            if (appsList.added.size() > 0) {
                added = appsList.added;
                appsList.added = new ArrayList();
            }
            if (appsList.removed.size() > 0) {
                removed = appsList.removed;
                appsList.removed = new ArrayList();
            }
            if (appsList.modified.size() > 0) {
                modified = appsList.modified;
                appsList.modified = new ArrayList();
            }
        }

        // An app that an item shows already (e.g. back from the SD card) gets no second item.
        if (added != null) {
            // Walks backwards so that removing an entry does not shift the entries still to be
            // checked.
            for (int i = added.size() - 1; i >= 0; i--) {
                if (hasItem(context, ((AppInfo) added.get(i)).componentName)) {
                    added.remove(i);
                }
            }
            if (added.isEmpty()) {
                added = null;
            }
        }

        final IconCallback callbacks = model.mCallbacks != null
                ? (IconCallback) model.mCallbacks.get() : null;
        // The lists were already detached above, so these changes are not handed out later.
        if (callbacks == null) {
            Log.w(LauncherModel.TAG, "Nobody to tell about the new app.  Launcher is probably loading.");
            return;
        }
        // Posting rather than calling keeps these dispatches in order with the loader's bind
        // runnables on the same queue.
        if (added != null) {
            model.mHandler.post(new ClearingDispatchRunnable(this, callbacks, added));
        }
        if (modified != null) {
            model.mHandler.post(new UpdateDispatchRunnable(this, callbacks, modified));
        }
        // Apps on an unmounted SD card keep their items; only a real removal deletes them.
        if (removed != null && op != LauncherModel.OP_UNAVAILABLE) {
            model.mHandler.post(new RemoveDispatchRunnable(this, callbacks, removed));
        }
    }

    /**
     * Matches stored intents by their text: a component that flattens to a/.B gives the pattern
     * %component=a/.B;%, and the result is true if any favorites row contains it. A failed query
     * counts as no item.
     */
    private static boolean hasItem(Context context, ComponentName component) {
        Cursor c = context.getContentResolver().query(FavoritesContent.CONTENT_URI,
                new String[] { "_id" }, "intent LIKE ?",
                new String[] { "%component=" + component.flattenToShortString() + ";%" }, null);
        if (c == null) {
            return false;
        }
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }
}
