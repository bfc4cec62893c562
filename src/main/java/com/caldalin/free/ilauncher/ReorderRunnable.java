package com.caldalin.free.ilauncher;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Moves icons aside so the dragged view can take targetCell. Runs under layout.lock and rewrites
 * layout.occupied in place.
 */
class ReorderRunnable implements Runnable {

    ReorderRunnable(CellLayout layout) {
        this.layout = layout;
        targetCell = new int[2];
        interpolator = new DecelerateInterpolator(1.5F);
        duration = 300L;
    }

    /**
     * Copies the cell values, so later changes to the caller's array don't move the target. If
     * views is null, run does nothing.
     */
    void prepare(int[] cell, View view, List views) {
        this.view = view;
        this.views = views;
        targetCell[0] = cell[0];
        targetCell[1] = cell[1];
    }

    public void run() {
        synchronized (layout.lock) {
            List list = new ArrayList();
            if (views != null) {
                ItemLayoutParams celllayoutparams1 = (ItemLayoutParams) view.getLayoutParams();
                ItemInfo iteminfo = (ItemInfo) view.getTag();
                // In portrait the short axis gives the columns (i) and the long axis the rows (j);
                // landscape swaps them.
                boolean flag = layout.portrait;
                int i;
                if (flag) {
                    i = layout.countX;
                } else {
                    i = layout.countY;
                }
                int j;
                if (flag) {
                    j = layout.countY;
                } else {
                    j = layout.countX;
                }
                boolean[][] aflag = layout.occupied;
                int k = targetCell[0];
                int l = targetCell[1];
                HashMap hashmap = new HashMap();
                layout.markOccupied(i, j, aflag, view);
                // Items in container -101 count as screen 0, so the next check frees their old
                // cells when this layout is screen 0.
                if (-101L == iteminfo.container) {
                    iteminfo.screen = 0;
                }
                // Frees the dragged view's old cells only when it is on this screen and has a real
                // (non-negative) cell.
                if (layout.currentScreen == iteminfo.screen && celllayoutparams1.cellX >= 0 && celllayoutparams1.cellY >= 0) {
                    layout.fillRegion(aflag, celllayoutparams1.cellX, celllayoutparams1.cellY, celllayoutparams1.spanX, celllayoutparams1.spanY, false);
                }
                Iterator iterator = views.iterator();
                boolean flag1;
                while (true) {
                    if (!iterator.hasNext()) {
                        flag1 = true;
                        break;
                    }
                    ItemLayoutParams celllayoutparams = (ItemLayoutParams) ((View) iterator.next()).getLayoutParams();
                    int ai[] = new int[2];
                    // For each displaced view: free its cells, reserve the target area using the
                    // dragged view's span, then search for a vacant spot.
                    layout.fillRegion(aflag, celllayoutparams.cellX, celllayoutparams.cellY, celllayoutparams.spanX, celllayoutparams.spanY, false);
                    layout.fillRegion(aflag, k, l, celllayoutparams1.spanX, celllayoutparams1.spanY, true);
                    boolean flag2 = CellLayout.findEmptySpace(ai, celllayoutparams.spanX, celllayoutparams.spanY, i, j, aflag);
                    // If this screen is full and the parent is a Workspace, the item goes to the
                    // next screen and counts as placed.
                    if (!flag2 && layout.getParent() instanceof Workspace) {
                        ((Workspace) layout.getParent()).moveItemToNextScreen(layout, ai);
                        flag2 = true;
                    }
                    // One view with no room aborts the whole reorder, and no position is saved.
                    if (!flag2) {
                        flag1 = false;
                        break;
                    }
                    // true when the target cell comes before the vacant cell
                    boolean flag4;
                    // Cells compare in reading order, row first. For example, target (2,1) comes
                    // before vacant (0,2) because row 1 < 2.
                    if (l < ai[1]) {
                        flag4 = true;
                    } else {
                        flag4 = false;
                        if (l <= ai[1]) {
                            flag4 = false;
                            if (k < ai[0]) {
                                flag4 = true;
                            }
                        }
                    }
                    // The vacant cell comes before the target: walk forward from it and move each
                    // icon back one slot.
                    if (!flag4) {
                        // pull the following icons back, one slot each, up to the target cell
                        int x = ai[0];
                        int y = ai[1];
                        int emptyX = x;
                        int emptyY = y;
                        // Stops on reaching the target cell or at the first empty cell. The
                        // dragged view's own cell is stepped over.
                        while (y <= l && (y != l || x < k)) {
                            int ai1[] = {
                            emptyX, emptyY
                            };
                            if (x + 1 < i) {
                                x++;
                            } else {
                                y++;
                                x = 0;
                            }
                            if (x == celllayoutparams1.cellX && y == celllayoutparams1.cellY) {
                                continue;
                            }
                            View view1 = layout.getChildAtCell(x, y);
                            if (view1 == null) {
                                break;
                            }
                            ItemLayoutParams celllayoutparams2 = (ItemLayoutParams) view1.getLayoutParams();
                            // Only AppIcons no larger than the displaced view's span move. Larger
                            // items and other views stay where they are.
                            if (celllayoutparams2.spanX <= celllayoutparams.spanX && celllayoutparams2.spanY <= celllayoutparams.spanY) {
                                if (!(view1 instanceof AppIcon)) {
                                    continue;
                                }
                                hashmap.put(view1, ai1);
                                list.add(view1);
                                layout.fillRegion(aflag, ai1[0], ai1[1], celllayoutparams.spanX, celllayoutparams.spanY, true);
                                emptyY = y;
                                emptyX = x;
                            }
                        }
                        continue;
                    }
                    // push the icons from the target cell forward towards the vacant cell
                    int ai1[] = {
                    k, l
                    };
                    ItemLayoutParams nextParams = celllayoutparams;
                    int y = l;
                    int x = k;
                    // The vacant cell comes after the target: walk from the target toward it,
                    // moving each icon forward.
                    while (y <= ai[1] && (y != ai[1] || x < ai[0])) {
                        int ai2[] = {
                        ai1[0], ai1[1]
                        };
                        // The next slot advances by the last item's spanX and wraps to column 0.
                        // For example, with 4 columns, x=3 and spanX 1 gives (0, row+1).
                        if (ai2[0] + nextParams.spanX < i) {
                            ai2[0] += nextParams.spanX;
                        } else {
                            ai2[0] = 0;
                            ai2[1]++;
                        }
                        View view1 = layout.getChildAtCell(x, y);
                        if (view1 == null) {
                            break;
                        }
                        View view2 = layout.getChildAtCell(ai2[0], ai2[1]);
                        if (view2 != null) {
                            nextParams = (ItemLayoutParams) view2.getLayoutParams();
                            // ai1 moves past a larger neighbour or a non-AppIcon, while x and y
                            // stay, so the same view1 is tried against the following slot.
                            if (nextParams.spanX > celllayoutparams.spanX || nextParams.spanY > celllayoutparams.spanY || !(view1 instanceof AppIcon)) {
                                ai1[0] = ai2[0];
                                ai1[1] = ai2[1];
                                continue;
                            }
                        }
                        x = ai1[0] = ai2[0];
                        y = ai1[1] = ai2[1];
                        hashmap.put(view1, ai2);
                        list.add(view1);
                        layout.fillRegion(aflag, ai2[0], ai2[1], celllayoutparams.spanX, celllayoutparams.spanY, true);
                    }
                }
                // Moves are applied and saved only when every displaced view found room.
                if (flag1) {
                    long l1 = 0L;
                    for (View view2 : (List<View>) list) {
                        ItemLayoutParams celllayoutparams2 = (ItemLayoutParams) view2.getLayoutParams();
                        int ai3[] = (int[]) hashmap.get(view2);
                        if (ai3 == null) {
                            break;
                        }
                        int ai4[] = {
                        celllayoutparams2.x, celllayoutparams2.y
                        };
                        int ai5[] = new int[2];
                        layout.cellToPoint(ai3[0], ai3[1], ai5);
                        // Each moved view starts drawn at its old pixel position and slides to its
                        // new cell over 300 ms.
                        Animation animation = new TranslateAnimation(ai4[0] - ai5[0], 0.0F, ai4[1] - ai5[1], 0.0F);
                        animation.setDuration(300L);
                        animation.setInterpolator(interpolator);
                        if (layout.editMode) {
                            layout.startWobble(view2);
                        }
                        // Reuses the view's current AnimationSet so its running animations keep
                        // playing alongside the slide.
                        AnimationSet animationset = (AnimationSet) view2.getAnimation();
                        if (animationset == null) {
                            animationset = new AnimationSet(false);
                        }
                        // Starts are staggered by 30 ms per view; for example, the third view
                        // starts 60 ms after the first.
                        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + l1);
                        l1 += 30L;
                        animationset.addAnimation(animation);
                        view2.setAnimation(animationset);
                        // Cell fields change only after the slide's starting offset was taken from
                        // the old x/y.
                        celllayoutparams2.cellX = ai3[0];
                        celllayoutparams2.cellY = ai3[1];
                        layout.launcher.modelWriter.addPendingView(view2);
                    }
                    // The dragged view takes the target last and is saved with this layout's
                    // screen.
                    celllayoutparams1.cellX = k;
                    celllayoutparams1.cellY = l;
                    iteminfo.screen = layout.touchState.screen;
                    layout.launcher.modelWriter.addPendingView(view);
                    layout.launcher.modelWriter.save();
                }
                layout.requestLayout();
                layout.invalidate();
            }
        }
    }

    private View view;
    private List views;
    final CellLayout layout;
    private int[] targetCell;
    private final Interpolator interpolator;
    private final long duration;

}
