package com.caldalin.free.ilauncher;

/**
 * Callback that receives the result of a drop.
 */
interface ResultListener
{
    public void onClear();

    /**
     * Carries the drop target and the untyped drop result.
     */
    void onResult(DragSource target, Object dropResult, int shakeOrOrientationChanged);
}
