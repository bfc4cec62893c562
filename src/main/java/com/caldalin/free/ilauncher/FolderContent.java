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
			DragView options) {
		// When an item leaves for another target, it is taken out of the folder. This is skipped
		// when v is this view.
		if (folder != null && v != this) 
			folder.removeDroppedItem(dropTarget);
		super.onDragEnd(v, result, dropTarget, options);
	}

	/**
	 * Takes the view showing info out of the grid; the others close up.
	 */
	void removeItem(ShortcutInfo info) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final CellLayout layout = (CellLayout) getChildAt(i);
			for (int j = layout.getChildCount() - 1; j >= 0; j--) {
				if (layout.getChildAt(j).getTag() == info) {
					layout.removeView(layout.getChildAt(j));
				}
			}
			layout.clearReorder();
		}
	}

	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView options, Object dragInfo, DropTarget last) {
		// The item leaves the folder first, so that super's onFolderContentDrop sees the folder
		// without it (and removes the folder when it is now empty).
		if(folder != null) {
			folder.removeDroppedItem(dragInfo);
		}
		super.onDragExit(source, x, y, xOffset, yOffset, options, dragInfo, last);
	}


}
