/*
 * Queues views whose item positions must be stored and writes them to the database through
 * LauncherModel. addPendingView adds views to a set. save posts message 0 to a SaveHandler that
 * runs on its own HandlerThread, started once in the constructor. flushPending drains the set one
 * view at a time, taking each view under the set's lock and doing the database write outside it.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.os.HandlerThread;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

class ItemSaver
{
    private HandlerThread saveThread = null;
    private SaveHandler saveHandler = null;
    /**
     * Guarded by locking on the set itself in both addPendingView and flushPending.
     */
    Set        pendingViews = new HashSet();

    private Context mContext;
    
    public ItemSaver(Context context)
    {
        mContext = context;
        startSaveThread();
    }
    
    private void startSaveThread()
    {
        if (saveThread == null)
        {
            // The second argument is the priority given to the new thread.
            saveThread = new HandlerThread("SaveThread", 1);
            saveThread.start();
            saveHandler = new SaveHandler(this, saveThread.getLooper());
        }
    }

    /**
     * Writes the positions of all pending views to the database.
     */
    final void flushPending()
    {
        while (true)
        {
            View child;
            // The UI thread adds views under this lock, so each one is taken under it too.
            synchronized (pendingViews)
            {
                if (pendingViews.isEmpty())
                {
                    return;
                }
                child = (View) pendingViews.iterator().next();
                pendingViews.remove(child);
            }
            // Each pending view must carry an ItemInfo tag and ItemLayoutParams, or these casts
            // fail.
            ItemInfo info = (ItemInfo) child.getTag();
            ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            // Items marked needsUpdate are written as new rows and then unmarked. All others only
            // have their position moved. Both paths take the cell from the layout params rather
            // than from the item.
            if (info.needsUpdate)
            {
                LauncherModel.addItemToDatabase(mContext, info, info.container, info.screen,
                        lp.cellX, lp.cellY, false);
                info.needsUpdate = false;
            }
            else
            {
                LauncherModel.moveItemInDatabase(mContext, info, info.container, info.screen,
                        lp.cellX, lp.cellY);
            }
        }
    }
    
    public void addPendingView(View view)
    {
        synchronized (pendingViews)
        {
            pendingViews.add(view);
        }
    }
    
    public void save() {
        // When no view is pending, no message is posted.
        if (!pendingViews.isEmpty()) {
            saveHandler.obtainMessage(0).sendToTarget();
        }
    }
}
