/*
 * Delayed runnable that performs a long click on a ClickableView. It acts only if the view is
 * still parented and focused, is in the same window attachment recorded by
 * rememberWindowAttachCount, and has not been long-pressed yet.
 */
package com.caldalin.free.ilauncher;

class LongPressChecker implements Runnable
{
    private int windowAttachCount;
    final ClickableView view;

    LongPressChecker(ClickableView clickableview)
    {
        view = clickableview;
    }

    public void rememberWindowAttachCount()
    {
        windowAttachCount = view.getWindowAttachCount();
    }

    @Override
    public void run()
    {
        if ((view.getParent() != null) && view.hasWindowFocus()
            && windowAttachCount == view.getWindowAttachCount() && !view.hasPerformedLongPress
            && view.performLongClick())
        {
            // Set only when performLongClick reports that it handled the click.
            view.hasPerformedLongPress = true;
        }
    }
}
