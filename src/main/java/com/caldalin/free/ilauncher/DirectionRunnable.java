package com.caldalin.free.ilauncher;

/**
 * Tells the drag controller's scroller to scroll in the set direction.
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
        if (owner.dragScroller == null)
        {
            return;
        }
        // 0 scrolls left; any other value scrolls right.
        if (direction == 0)
        {
            owner.dragScroller.scrollLeft();
        }
        else
        {
            owner.dragScroller.scrollRight();
        }
        // scrollState is reset only after a scroller was told.
        owner.scrollState = 0;
    }

    void setDirection(int i)
    {
        direction = i;
    }
}
