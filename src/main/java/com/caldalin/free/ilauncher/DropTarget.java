package com.caldalin.free.ilauncher;

import android.graphics.Rect;

/**
 * The last four methods match View's signatures, so a View subclass meets them without extra code.
 */
public interface DropTarget {

	    public abstract void drop(DragSource source, int i, int j, int k, int l, DragView dragView, Object obj, DropTarget droptarget);

	    public abstract boolean acceptDrop2(DragSource source, int i, int j, int k, int l, DragView dragView, Object obj);

	    public abstract void onDragEnter(DragSource source, int i, int j, int k, int l, DragView dragView, Object obj);

	    public abstract boolean isDropEnabled(Object obj);

	    public abstract void onDragOver(DragSource source, int i, int j, int k, int l, DragView dragView, Object obj);

	    public abstract void onDragExit(DragSource source, int i, int j, int k, int l, DragView dragView, Object obj);

	    public abstract void getHitRect(Rect rect);

	    public abstract int getLeft();

	    public abstract void getLocationOnScreen(int ai[]);

	    public abstract int getTop();
}
