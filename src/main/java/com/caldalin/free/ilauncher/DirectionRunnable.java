package com.caldalin.free.ilauncher;

/**
 * Notifies the drag controller's load listener according to the set direction.
 */
class DirectionRunnable implements Runnable
{

    private int direction;
    final DragController owner;

    DirectionRunnable(DragController dragcontroller)
    {
        owner = dragcontroller;
    }

    @Override
    public void run()
    {
        if (owner.loadListener == null)
        {
            return;
        }
        // 0 reports a load start; any other value reports a load end.
        if (direction == 0)
        {
            owner.loadListener.onLoadStart();
        }
        else
        {
            owner.loadListener.onLoadEnd();
        }
        // loadState is reset only after a listener was notified.
        owner.loadState = 0;
    }

    void setDirection(int i)
    {
        direction = i;
    }
}
