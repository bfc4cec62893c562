/*
 * Forwards run() to whichever Runnable is stored in target when run() is called.
 */
package com.caldalin.free.ilauncher;

class DelegatingRunnable implements Runnable {
    Runnable target;

    DelegatingRunnable() {
    }

    @Override
    public void run() {
        this.target.run();
    }
}
