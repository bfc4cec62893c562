/*
 * ViewGroup that places each child not marked GONE at the absolute x and y stored in its
 * CellLayoutParams, sized by that params' width and height. The bounds passed to onLayout are not
 * used.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

class CellChildLayout extends ViewGroup {
    final FolderView owner;

    public CellChildLayout(FolderView folderview, Context context) {
        super(context);
        owner = folderview;
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != View.GONE) {
                // Every child must carry CellLayoutParams, or this cast throws ClassCastException.
                CellLayoutParams lp = (CellLayoutParams) view.getLayoutParams();
                int left = lp.x;
                int top = lp.y;
                int right = left + lp.width;
                int bottom = top + lp.height;
                view.layout(left, top, right, bottom);
            }
        }
    }
}
