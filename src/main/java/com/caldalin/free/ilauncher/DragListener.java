package com.caldalin.free.ilauncher;

import android.view.View;

public interface DragListener
{
	/**
	 * Called on the view a drag started from. success tells whether a target took it.
	 */
	public abstract void onDragEnd(View source, boolean success, Object dropTarget, DragOptions options);
}
