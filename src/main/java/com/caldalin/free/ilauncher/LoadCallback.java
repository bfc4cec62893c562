/*
 * Callback that receives the DateWatcher once it has been loaded.
 */
package com.caldalin.free.ilauncher;

public interface LoadCallback
{
    void onLoaded(DateWatcher controller);
}
