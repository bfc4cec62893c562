/*
 * Owns the current ModelLoader thread and the desktop and dock lists it fills. Every start, stop
 * and swap happens under the model's mLock, so mLoaderThread always names the latest load. A new
 * start stops the previous thread by a flag and replaces it, and the old thread notices the flag
 * at its next check.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Starts and stops the loader thread and keeps what it loaded.
 */
class Loader {
    final LauncherModel model;

    /**
     * The desktop items (container -100) of the last load.
     */
    final ArrayList mItems = new ArrayList();

    /**
     * The dock items (container -101) of the last load.
     */
    final ArrayList defaultItems = new ArrayList();

    ModelLoader mLoaderThread;

    /**
     * Runs from LauncherModel's field initialisers: the model's other fields are not set yet.
     */
    Loader(LauncherModel model) {
        this.model = model;
    }

    /**
     * Stops a running load and starts a new one, if the launcher is attached.
     */
    void startLoader(Context context, boolean isLaunching) {
        synchronized (model.mLock) {
            Log.d(LauncherModel.TAG, "startLoader isLaunching=" + isLaunching);
            // With no attached launcher nothing starts, and any running load keeps running.
            if (model.mCallbacks != null && model.mCallbacks.get() != null) {
                ModelLoader oldThread = mLoaderThread;
                if (oldThread != null) {
                    // A running load that was launching stays launching.
                    if (oldThread.isLaunching()) {
                        isLaunching = true;
                    }
                    // stopLocked only sets a flag, so the old thread may still be finishing a step
                    // while the new one starts.
                    oldThread.stopLocked();
                }
                mLoaderThread = new ModelLoader(this, context, isLaunching);
                mLoaderThread.start();
            }
        }
    }

    void stopLoader() {
        synchronized (model.mLock) {
            if (mLoaderThread != null) {
                mLoaderThread.stopLocked();
            }
        }
    }

    void dumpState() {
        Log.d(LauncherModel.TAG, "mLoaderThread=" + mLoaderThread);
        ListDumper.dump(LauncherModel.TAG, "mItems", mItems);
        ListDumper.dump(LauncherModel.TAG, "defaultItems", defaultItems);
    }
}
