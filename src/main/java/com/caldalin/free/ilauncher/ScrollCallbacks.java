/*
 * Callbacks for a scroller: per-step offsets, plus scroll start and end.
 */
package com.caldalin.free.ilauncher;

// Scroll related callbacks.
interface ScrollCallbacks {
    void scrollBy(float offsetX, float offsetY);
    void onScrollStart();
    void onScrollEnd();
}
