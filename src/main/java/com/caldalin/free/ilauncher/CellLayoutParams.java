/*
 * Layout params that add an x and y position to RelativeLayout's, read by CellChildLayout as a
 * child's left and top.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class CellLayoutParams extends RelativeLayout.LayoutParams {
    public int x;
    public int y;

    public CellLayoutParams(int i, int j) {
        // -1 is MATCH_PARENT, for both width and height.
        super(-1, -1);
        x = i;
        y = j;
    }

    public CellLayoutParams(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public CellLayoutParams(android.view.ViewGroup.LayoutParams layoutparams) {
        super(layoutparams);
    }

}
