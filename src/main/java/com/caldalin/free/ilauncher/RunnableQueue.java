/*
 * Queue of runnables bound to the looper of the thread that builds it, so that thread must already
 * have a Looper. post appends under a lock on pending and schedules only when the queue grows from
 * empty to one entry. The head is then handed to QueueHandler, as an idle handler for a
 * DelegatingRunnable or through message 1 otherwise.
 */
package com.caldalin.free.ilauncher;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

public class RunnableQueue {
    private QueueHandler handler;
    LinkedList pending;
    private MessageQueue queue;

    public RunnableQueue() {
        pending = new LinkedList();
        queue = Looper.myQueue();
        handler = new QueueHandler(this);
    }
    void scheduleNext() {
        if (pending.size() > 0) {
            if (pending.getFirst() instanceof DelegatingRunnable) {
                	queue.addIdleHandler(handler);
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }

    public void post(Runnable runnable) {
        synchronized(pending) {
            pending.add(runnable);
            // Later posts into a non-empty queue do not schedule again.
            if (pending.size() == 1) {
                scheduleNext();
            }
        }
    }
}
