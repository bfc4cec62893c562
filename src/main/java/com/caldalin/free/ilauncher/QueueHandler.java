/*
 * Runs the tasks of a RunnableQueue one at a time: both a message and an idle callback take the
 * head of queue.pending under its lock, run it, then call queue.scheduleNext under the same lock
 * so the next task gets its own turn.
 */
package com.caldalin.free.ilauncher;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

/**
 * Runs the head of a RunnableQueue, on message 1 or when the looper goes idle, then schedules the
 * next one.
 */
class QueueHandler extends Handler implements MessageQueue.IdleHandler {
    final RunnableQueue queue;

    QueueHandler(RunnableQueue queue) {
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg) {
        runNext();
    }

    public boolean queueIdle() {
        runNext();
        // Returning false removes this idle handler after this call, as MessageQueue.IdleHandler
        // defines, so each idle pass runs at most one task.
        return false;
    }

    private void runNext() {
        Runnable r;
        synchronized (queue.pending) {
            if (queue.pending.size() == 0) {
                return;
            }
            r = (Runnable) queue.pending.removeFirst();
        }
        // The task runs outside the lock, so other threads can add to pending while it runs; an
        // empty queue returns before scheduleNext is called.
        r.run();
        synchronized (queue.pending) {
            queue.scheduleNext();
        }
    }
}
