/*
 * Moves save work for an ItemSaver onto a given looper, so flushing its pending items runs on that
 * looper's thread rather than on the sender's.
 */
package com.caldalin.free.ilauncher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SaveHandler extends Handler {
    final ItemSaver owner;

    public SaveHandler(ItemSaver owner, Looper looper) {
        // Binding to the passed looper, not the caller's, decides which thread flushPending runs
        // on.
        super(looper);
        this.owner = owner;
    }

    /**
     * Message 0 flushes the owner's pending items on this handler's looper thread. Other codes are
     * ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.flushPending();
                break;
        }
    }
};
