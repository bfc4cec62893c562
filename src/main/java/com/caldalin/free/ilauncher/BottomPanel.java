/*
 * Children are drawn first, then the owner's bottomPath with bottomStrokePaint, so the outline
 * lies over them.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The lower half of an opened folder's screenshot; draws the outline along its split.
 */
class BottomPanel extends CellChildLayout {
    BottomPanel(FolderView folderView, Context context) {
        super(folderView, context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.drawPath(owner.bottomPath, owner.bottomStrokePaint);
    }
}
