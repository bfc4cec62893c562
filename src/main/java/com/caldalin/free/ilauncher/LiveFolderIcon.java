/*
 * Icon view for a live folder. createIcon inflates it without attaching it to the parent, gives it
 * the folder's bitmap or a default folder bitmap, a title, the info as tag and the launcher as
 * click handler. Every drag-and-drop callback is empty, and acceptDrop always refuses.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caldalin.free.ios6.R;

public class LiveFolderIcon extends FolderIcon {
	public LiveFolderIcon(Context context) {
		super(context);
	}

	public LiveFolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The false argument inflates using the parent's layout parameters but leaves adding the view
	 * to the caller.
	 */
	static LiveFolderIcon createIcon(int layoutId, Launcher launcher,
			ViewGroup parent, LiveFolderInfo liveFolderInfo) {
		LiveFolderIcon icon = (LiveFolderIcon) LayoutInflater.from(launcher)
				.inflate(layoutId, parent, false);
		Resources resources = launcher.getResources();
		Bitmap b = liveFolderInfo.icon;
		// With no bitmap on the info, the default folder drawable is rendered into an icon bitmap
		// instead. The info's own field stays null.
		if (b == null) {
			Drawable d = resources.getDrawable(R.drawable.ic_launcher_folder);
			b = IconRenderer.createIconBitmap(d, launcher, null);
		}
		icon.setCompoundDrawablesWithIntrinsicBounds(null,
				new IconDrawable(b), null, null);
		icon.setText(liveFolderInfo.title);
		// The tag carries the LiveFolderInfo, so the launcher's shared click listener can tell
		// which folder was tapped.
		icon.setTag(liveFolderInfo);
		icon.setOnClickListener(launcher);
		return icon;
	}

	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragInfo, Object dragTag, DropTarget dropTarget) {
	}

	/**
	 * Always false, so nothing can be dropped onto a live folder icon and onDrop is never reached
	 * through acceptance.
	 */
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragInfo, Object tag) {
		return false;
	}

	public void onDrop(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragInfo, Object dragTag) {
	}

	public void onDragEnter(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragInfo, Object dragTag) {
	}

	public void onDragOver(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView dragInfo, Object dragInfovar) {
	}
}
