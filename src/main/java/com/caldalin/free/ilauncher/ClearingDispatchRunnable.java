/*
 * Runnable that binds a list of items to a callback only while that callback is still the model's
 * current one, then empties the list.
 */
package com.caldalin.free.ilauncher;

import java.util.ArrayList;

/**
 * Hands a list of items to the current callbacks, then clears the list.
 */
class ClearingDispatchRunnable implements Runnable
{
    final PackageUpdateTask task;
    final IconCallback callback;
    final ArrayList  items;

    ClearingDispatchRunnable(PackageUpdateTask task, IconCallback callback, ArrayList items)
    {
        this.task = task;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public void run()
    {
        IconCallback icallback;
        if (task.model.mCallbacks != null)
        {
            icallback = (IconCallback) task.model.mCallbacks.get();
        }
        else
        {
            icallback = null;
        }
        // When there are no callbacks, get() returns null, or the callback has been replaced,
        // nothing is bound and the list is kept.
        if (callback == icallback && icallback != null)
        {
            callback.bindItems(items);
            items.clear();
        }
    }
}
