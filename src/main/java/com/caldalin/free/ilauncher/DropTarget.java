/*
 * Contract for views that take part in a drag. The drag callbacks receive the source, pointer x
 * and y, offsets, the floating DragView and the dragged object, while the geometry methods let a
 * caller locate the target on screen.
 */
package com.caldalin.free.ilauncher;

import android.graphics.Rect;

public interface DropTarget {

	    public abstract void onDragExit(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo, DropTarget next);

	    public abstract boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	    public abstract void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	    public abstract boolean isFull(Object dragInfo);

	    public abstract void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	    public abstract void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView dragView, Object dragInfo);

	    public abstract void getHitRect(Rect rect);

	    public abstract int getLeft();

	    public abstract void getLocationOnScreen(int location[]);

	    public abstract int getTop();
}
