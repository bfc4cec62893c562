package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A Workspace used as a folder's content, with screen drawing and screen animation turned off.
 */
public class FolderContent extends Workspace {
	private FolderView folder;

	public FolderContent(Context context) {
		super(context, null);
	}
	
	public FolderContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FolderContent(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setFolder(FolderView folder) {
		this.folder = folder;
	}

	@Override
	protected void drawScreens(Canvas canvas) {
	}
	
	@Override
	protected void animateToScreen(int screen, int duration, boolean dir) {
	}

	@Override
	protected long getDesktopContainerId(){
		return folder.getFolderInfo().id;
	}

	@Override
	public void onDragEnd(View v, boolean result, Object dropTarget,
			DragOptions options) {
		// When an item leaves for another target, it is taken out of the folder. This is skipped
		// when v is this view.
		if (folder != null && v != this) 
			folder.removeDroppedItem(dropTarget);
		super.onDragEnd(v, result, dropTarget, options);
	}

	@Override
	public void drop(DragListener source, int x, int y, int xOffset,
			int yOffset, DragOptions options, Object dragInfo, DropTarget last) {
		super.drop(source, x, y, xOffset, yOffset, options, dragInfo, last);
		// Once super has placed the item, it is removed from the folder.
		if(folder != null) {
			folder.removeDroppedItem(dragInfo);
		}
	}


}
