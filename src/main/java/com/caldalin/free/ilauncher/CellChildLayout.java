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

    /**
     * Places each child that isn't GONE (8) at its CellLayoutParams x/y in pixels, with its width
     * and height. A child without CellLayoutParams fails the cast.
     */
    protected void onLayout(boolean flag, int i, int j, int k, int l) {
        int i1 = getChildCount();
        for (int j1 = 0; j1 < i1; j1++) {
            View view = getChildAt(j1);
            if (view.getVisibility() != 8) {
                CellLayoutParams celllayoutparams = (CellLayoutParams) view.getLayoutParams();
                int k1 = celllayoutparams.x;
                int l1 = celllayoutparams.y;
                int i2 = k1 + celllayoutparams.width;
                int j2 = l1 + celllayoutparams.height;
                view.layout(k1, l1, i2, j2);
            }
        }
    }
}
