package com.caldalin.free.ilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class ItemLayoutParams extends ViewGroup.MarginLayoutParams {
	/**
	 * Horizontal location of the item in the grid.
	 */
	public int cellX;

	/**
	 * Vertical location of the item in the grid.
	 */
	public int cellY;

	/**
	 * Number of cells spanned horizontally by the item.
	 */
	public int spanX = 1;

	/**
	 * Number of cells spanned vertically by the item.
	 */
	public int spanY = 1;

	public boolean isDirty;
	// X coordinate of the view in the layout.
	int x;
	// Y coordinate of the view in the layout.
	int y;

	boolean placed;

	public ItemLayoutParams(int cellX, int cellY, int spanX, int spanY) {
		super(FILL_PARENT, FILL_PARENT);
		this.cellX = cellX;
		this.cellY = cellY;
		this.spanX = spanX;
		this.spanY = spanY;
	}

	public ItemLayoutParams(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ItemLayoutParams(ViewGroup.LayoutParams source) {
		super(source);
	}

	public void setup(int cellWidth, int cellHeight, int widthGap,
			int heightGap, int hStartPadding, int vStartPadding, int countX,
			int totalWidth, View view) {
		final int myCellHSpan = spanX;
		final int myCellVSpan = spanY;
		final int myCellX = cellX;
		final int myCellY = cellY;

		// Size spans the cells plus the gaps between them, minus margins. For example, span 2,
		// cell 80 and gap 10 give 170 before margins.
		width = myCellHSpan * cellWidth + ((myCellHSpan - 1) * widthGap)
				- leftMargin - rightMargin;
		height = myCellVSpan * cellHeight + ((myCellVSpan - 1) * heightGap)
				- topMargin - bottomMargin;

		// Dock children get an extra left offset so that their columns sit centered.
		if (view.getParent() instanceof Dock) {
			int previewColumns = countX;
			// the dock centers at most 4 columns
			int columns = previewColumns > 4 ? 4 : previewColumns;
			// For example, total 480, four cells of 80, gap 10 and padding 20 give
			// (480-320-30)/2-20 = 45.
			int left = (totalWidth - columns * cellWidth - widthGap
					* (columns - 1)) / 2 - hStartPadding;
			if(CellLayout.debug){
			Log.d("Launcher.CellLayout", "LayoutParams.setup() left:"+left);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() totalWidth:"+totalWidth);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() widthGap:"+widthGap);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() hStartPadding:"+hStartPadding);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() myCellX:"+myCellX);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() cellWidth:"+cellWidth);
			Log.d("Launcher.CellLayout", "LayoutParams.setup() leftMargin:"+leftMargin);
			}
			// A negative offset, which occurs when the columns are wider than the space, is
			// clamped to zero.
			if (left <= 0) {
				left = 0;
			}
			x = left + hStartPadding + (cellWidth + widthGap) * myCellX
					+ leftMargin;
			y = vStartPadding + (cellHeight + heightGap) * myCellY + topMargin;
		} else {
			x = hStartPadding + (cellWidth + widthGap) * myCellX + leftMargin;
			y = vStartPadding + (cellHeight + heightGap) * myCellY + topMargin;
		}
	}

}
