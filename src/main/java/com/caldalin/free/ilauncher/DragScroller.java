package com.caldalin.free.ilauncher;

/**
 * Told by the drag controller to scroll one screen while a drag rests at the left or right edge.
 */
public interface DragScroller {
	void scrollLeft();
	void scrollRight();
}
