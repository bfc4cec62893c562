package com.caldalin.free.ilauncher;

import android.view.View;

public interface DragSource
{
	/**
	 * Called on the view a drag started from. success tells whether a target took it.
	 */
	public abstract void onDragEnd(View target, boolean success, Object dragInfo, DragView options);
}
