/*
 * Runnable that passes updated items to a callback only while that callback is still the model's
 * current one, leaving the list intact.
 */
package com.caldalin.free.ilauncher;

import java.util.ArrayList;

/**
 * Helper runnable for dispatching updated items
 */
class UpdateDispatchRunnable implements Runnable
{
    final PackageUpdateTask task;
    final IconCallback callback;
    final ArrayList  items;

    UpdateDispatchRunnable(PackageUpdateTask task, IconCallback callback, ArrayList items)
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
        // The == test is identity, so a different callback object, even an equal one, receives
        // nothing.
        if (callback == icallback && icallback != null)
        {
            callback.updateItems(items);
        }
    }
}
