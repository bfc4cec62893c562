/*
 * Builds and serves a folder's desktop icon and acts as a drop target for adding shortcuts to the
 * folder. createIcon paints a square bitmap: the theme's folder background or a resource fallback,
 * then up to nine visible item icons in a 3x3 grid, then an optional theme cover. fromXml inflates
 * the view and ties it to the folder and launcher, and addItem and refreshIcon rebuild the bitmap
 * after contents change. acceptDrop decides which drags may land, and onDrop turns the dragged
 * cell into a new shortcut view that addItem files into the folder.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldalin.free.ios6.R;
import com.caldalin.thememanager.ThemeManager;

import java.util.ArrayList;

public class FolderIcon extends BubbleTextView implements DropTarget {
	private Launcher launcher;
	private UserFolderInfo folderInfo;
	private Drawable icon;
	private Drawable iconNormal;

	public FolderIcon(Context context) {
		this(context, null);
	}
	
	public FolderIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Static, so they are shared by all folder icons and reloaded from resources on every
	 * createIcon call.
	 */
	private static float folderPaddingLeft;
	private static float folderPaddingTop;
	private static float folderIconWidth;
	private static float folderIconHeight;
	private static float folderRowMargin;
	private static float folderColumnMargin;

	static Drawable createIcon(Launcher launcher, UserFolderInfo folderInfo) {
		Resources r = launcher.getResources();
		Drawable icon;
		Bitmap b = ThemeManager.getInstance(launcher, "ACTIVE_THEME").getBitmap("icons", "icon_folder");
		if (b != null){
			icon = new BitmapDrawable(b);
		} else {
			icon = r.getDrawable(R.drawable.folder_icon_bg);
		}
		//compute all the specified parameters for folder icon
		folderPaddingLeft = r.getDimension(R.dimen.folder_icon_left_padding);
		folderPaddingTop = r.getDimension(R.dimen.folder_icon_top_padding);
		folderIconWidth = r.getDimension(R.dimen.folder_icon_icon_width);
		folderIconHeight = r.getDimension(R.dimen.folder_icon_icon_height);
		folderRowMargin = r.getDimension(R.dimen.folder_icon_row_margin);
		folderColumnMargin = r.getDimension(R.dimen.folder_icon_column_margin);

		//create the new bitmap
		int mask = (int) r.getDimension(R.dimen.app_icon_mask);
		// Square canvas whose side is the app icon mask dimension in pixels.
		Bitmap bitmap = Bitmap.createBitmap(mask, mask, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		
		// Each drawable's own bounds are saved and restored around drawing, so the full-size
		// drawing leaves them as they were.
		Rect bounds = new Rect();
		// draw bg
		bounds.set(icon.getBounds());
		icon.setBounds(0, 0, mask, mask);
		icon.draw(canvas);
		icon.setBounds(bounds);

		Rect crop = new Rect();
		Rect dest = new Rect();
		Bitmap contentBitmap = null;
		//draw items
		int left = (int)folderPaddingLeft, top = (int)folderPaddingTop;
		int row = 0, col = 0;
		for(ShortcutInfo item : (ArrayList<ShortcutInfo>) folderInfo.contents) {
			// Hidden items take no slot.
			if (item.hidden == 1) continue;
			contentBitmap = item.getIcon(null);
			// draw icon
			Drawable iconDrawable = new BitmapDrawable(contentBitmap);
			iconDrawable.setBounds(left, top, left + (int)folderIconWidth, top + (int)folderIconHeight);
			iconDrawable.draw(canvas);
			// next icon
			left += folderIconWidth + folderColumnMargin;
			col++; if ((col < 3)) continue; 
			// new row
			col = 0;
			left = (int)folderPaddingLeft;
			top += folderIconHeight + folderRowMargin;
			row++; if (row < 3) continue;
			// available area is full
			break;
		}
		// draw cover
		Bitmap cover = ThemeManager.getInstance(launcher, "ACTIVE_THEME").getBitmap("icons", "folder_icon_cover_01");
		if(null == cover){
			cover = ThemeManager.getInstance(launcher, "ACTIVE_THEME").getBitmap("icons", "folder_icon_cover_00");
		}
		if (null!= cover) {
			Drawable drawable=new BitmapDrawable(cover);
			bounds.set(drawable.getBounds());
			drawable.setBounds(0, 0, mask, mask);
			drawable.draw(canvas);
			drawable.setBounds(bounds);
		}
		return new BitmapDrawable(r, bitmap);
	}

	static FolderIcon fromXml(int resId, Launcher launcher, ViewGroup group,
			UserFolderInfo folderInfo) {
		FolderIcon icon = (FolderIcon) LayoutInflater.from(launcher).inflate(
				resId, group, false);
		
		final Drawable d = createIcon(launcher, folderInfo);
		// icon and iconNormal start out as the same drawable.
		icon.icon = icon.iconNormal = d;
		
		icon.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
		icon.setText(folderInfo.title);
		icon.setTag(folderInfo);
		icon.folderInfo = folderInfo;
		icon.launcher = launcher;
		return icon;
	}

	public void refreshIcon() {
		final Drawable d = createIcon(launcher, folderInfo);
		icon = iconNormal = d;
		setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
	}

	public UserFolderInfo getFolderInfo() {
		return folderInfo;
	}
	
	public void addItem(View item) {
		ShortcutInfo si = (ShortcutInfo) item.getTag();
		// The shortcut is moved into this folder before the icon is rebuilt, so the new item shows
		// in the preview.
		si.container = folderInfo.id;
		si.screen = 0;//The screen in the workspace where shortcut is placed.
		folderInfo.add(si);
		launcher.workspace.onItemAddedToFolder(item);
		
		final Drawable newIcon = createIcon(launcher, folderInfo);
		icon = iconNormal = newIcon;
		setCompoundDrawablesWithIntrinsicBounds(null, newIcon, null, null);
	}
	
	@Override
	public void onDragExit(DragSource source, int x, int y, int xOffset,
			int yOffset, DragView options, Object dragInfo, DropTarget last) {
		setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);

		// The normal icon is restored before the launcher is told about the folder drop.
		launcher.onFolderDrop(this);
	}
	
	@Override
	public boolean acceptDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
		// dragInfo is either an ItemInfo or a CellInfo whose view tag holds the item.
		ItemInfo item;
		if (dragInfo instanceof ItemInfo) {
			item = (ItemInfo) dragInfo;
		} else {
			CellInfo cellInfo = (CellInfo) dragInfo;
			item = (ItemInfo) cellInfo.cellView.getTag();
		}
		
		int itemType = item.itemType;
		// Takes item types 0 and 1 only, not already in this folder, and only while the folder
		// holds fewer than 12 items, hidden ones included.
		return ((itemType == 0 || itemType == 1) &&
				item.container != folderInfo.id && folderInfo.contents.size() < 12);
	}
	
	@Override
	public void onDrop(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
		// dragInfo must be a CellInfo here. The item is added to the folder on the drop.
		CellInfo cellInfo = (CellInfo) dragInfo;
		ShortcutInfo item = (ShortcutInfo) cellInfo.cellView.getTag();
		
		// A new view is made for the shortcut and given a 1x1 cell at 0,0 before it is added.
		View heldItem = launcher.createShortcut(R.layout.application, null, item);
		heldItem.setLayoutParams(new ItemLayoutParams(0, 0, 1, 1));
		addItem(heldItem);
	};
	
	@Override
	public void onDragEnter(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
		// Show the icon in its normal state.
		setCompoundDrawablesWithIntrinsicBounds(null, iconNormal, null, null);
	};
	
	@Override
	public void onDragOver(DragSource source, int x, int y, int xOffset, int yOffset, DragView options, Object dragInfo) {
	};

	@Override
	public boolean isFull(Object dragInfo) {
		// Always false; acceptDrop enforces capacity instead.
		return false;
	}

	public Drawable getIcon() {
		return icon;
	}
}
