/*
 * Runnable that reorders icons in a CellLayout when a dragged view is held over a target cell.
 * prepare records the target cell, the dragged view and the views it displaces; run then plans, on
 * the layout's shared occupied grid, a new cell for each displaced view, shifting icons between
 * the target and the free gap one slot along in reading order. When every displaced view finds a
 * place, moved views slide from their old positions with staggered starts, take their new cells,
 * and are saved through the launcher's modelWriter.
 */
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

class ReorderRunnable implements Runnable {

    /**
     * One instance is reused; prepare must supply the target cell and views before each run.
     */
    ReorderRunnable(CellLayout layout) {
        this.layout = layout;
        targetCell = new int[2];
        // Factor 1.5 eases out more sharply than the default 1.0.
        interpolator = new DecelerateInterpolator(1.5F);
        duration = 300L;
    }

    /**
     * The cell is copied, so the caller may reuse its array; view is the dragged view and views
     * are the ones it displaces.
     */
    void prepare(int[] cell, View view, List views) {
        this.view = view;
        this.views = views;
        targetCell[0] = cell[0];
        targetCell[1] = cell[1];
    }

    /**
     * Does nothing at all when views is null, not even a relayout.
     */
    public void run() {
        // Holding layout.lock keeps other code that takes the same lock from changing the grid
        // mid-plan.
        synchronized (layout.lock) {
            List list = new ArrayList();
            if (views != null) {
                ItemLayoutParams dragParams = (ItemLayoutParams) view.getLayoutParams();
                ItemInfo iteminfo = (ItemInfo) view.getTag();
                boolean portrait = layout.portrait;
                int i;
                // i counts columns and j rows in the current orientation: countX by countY in
                // portrait, swapped in landscape.
                if (portrait) {
                    i = layout.countX;
                } else {
                    i = layout.countY;
                }
                int j;
                if (portrait) {
                    j = layout.countY;
                } else {
                    j = layout.countX;
                }
                boolean[][] occupied = layout.occupied;
                int k = targetCell[0];
                int l = targetCell[1];
                HashMap hashmap = new HashMap();
                layout.markOccupied(i, j, occupied, view);
                // Items in container -101 are treated as screen 0, so the same-screen check below
                // compares against 0.
                if (-101L == iteminfo.container) {
                    iteminfo.screen = 0;
                }
                // Free the dragged view's old cells when it sits on this screen with a valid cell,
                // so displaced icons may move into them.
                if (layout.screenIndex == iteminfo.screen && dragParams.cellX >= 0 && dragParams.cellY >= 0) {
                    layout.fillRegion(occupied, dragParams.cellX, dragParams.cellY, dragParams.spanX, dragParams.spanY, false);
                }
                Iterator iterator = views.iterator();
                boolean allPlaced;
                while (true) {
                    if (!iterator.hasNext()) {
                        allPlaced = true;
                        break;
                    }
                    ItemLayoutParams displacedParams = (ItemLayoutParams) ((View) iterator.next()).getLayoutParams();
                    int vacantCell[] = new int[2];
                    // Free this displaced view's cells and reserve the target area with the
                    // dragged span, then look for a gap of the displaced span.
                    layout.fillRegion(occupied, displacedParams.cellX, displacedParams.cellY, displacedParams.spanX, displacedParams.spanY, false);
                    layout.fillRegion(occupied, k, l, dragParams.spanX, dragParams.spanY, true);
                    boolean found = CellLayout.findEmptySpace(vacantCell, displacedParams.spanX, displacedParams.spanY, i, j, occupied);
                    // With no gap and a Workspace parent, moveItemToNextScreen takes over and
                    // vacantCell keeps whatever that call leaves in it.
                    if (!found && layout.getParent() instanceof Workspace) {
                        ((Workspace) layout.getParent()).moveItemToNextScreen(layout, vacantCell);
                        found = true;
                    }
                    // One displaced view without a place abandons the reorder: no view is
                    // animated, moved or saved.
                    if (!found) {
                        allPlaced = false;
                        break;
                    }
                    // true when the target cell comes before the vacant cell
                    boolean targetFirst;
                    // Rows are compared first, then columns: target (3,1) and vacant (0,2) give
                    // true because row 1 < 2, while target (2,1) and vacant (1,1) give false.
                    if (l < vacantCell[1]) {
                        targetFirst = true;
                    } else {
                        targetFirst = false;
                        if (l <= vacantCell[1]) {
                            targetFirst = false;
                            if (k < vacantCell[0]) {
                                targetFirst = true;
                            }
                        }
                    }
                    if (!targetFirst) {
                        // pull the following icons back, one slot each, up to the target cell
                        int x = vacantCell[0];
                        int y = vacantCell[1];
                        int emptyX = x;
                        int emptyY = y;
                        // Runs while (x, y) is before the target; with 4 columns, vacant (1,0) and
                        // target (3,0) it moves the icons at (2,0) and (3,0) to (1,0) and (2,0),
                        // leaving (3,0) free.
                        while (y <= l && (y != l || x < k)) {
                            int slot[] = {
                            emptyX, emptyY
                            };
                            // Step one cell, wrapping to column 0 of the next row at column i.
                            if (x + 1 < i) {
                                x++;
                            } else {
                                y++;
                                x = 0;
                            }
                            // The dragged view's old cell is stepped over and the gap stays put.
                            if (x == dragParams.cellX && y == dragParams.cellY) {
                                continue;
                            }
                            View view1 = layout.getChildAtCell(x, y);
                            // An empty cell stops the shift for this displaced view.
                            if (view1 == null) {
                                break;
                            }
                            ItemLayoutParams movedParams = (ItemLayoutParams) view1.getLayoutParams();
                            // Only views no larger than the displaced view in both spans move;
                            // larger ones and non-AppIcon views are stepped over and the gap stays
                            // where it was.
                            if (movedParams.spanX <= displacedParams.spanX && movedParams.spanY <= displacedParams.spanY) {
                                if (!(view1 instanceof AppIcon)) {
                                    continue;
                                }
                                // slot is a fresh array each pass, so each map entry keeps its own
                                // cell; the gap then moves to this view's old cell.
                                hashmap.put(view1, slot);
                                list.add(view1);
                                layout.fillRegion(occupied, slot[0], slot[1], displacedParams.spanX, displacedParams.spanY, true);
                                emptyY = y;
                                emptyX = x;
                            }
                        }
                        // Skips the forward-push branch and goes on to the next displaced view.
                        continue;
                    }
                    // push the icons from the target cell forward towards the vacant cell
                    int slot[] = {
                    k, l
                    };
                    // The step width follows nextParams, which becomes the params of whichever
                    // view is found at each next slot.
                    ItemLayoutParams nextParams = displacedParams;
                    int y = l;
                    int x = k;
                    // With 4 columns, target (0,0) and vacant (2,0), the views at (0,0) and (1,0)
                    // go to (1,0) and (2,0), and x reaching 2 ends the loop.
                    while (y <= vacantCell[1] && (y != vacantCell[1] || x < vacantCell[0])) {
                        int nextSlot[] = {
                        slot[0], slot[1]
                        };
                        // Step by spanX, wrapping to the next row when the step would reach column
                        // i; with 4 columns, slot (3,0) and span 1 becomes (0,1).
                        if (nextSlot[0] + nextParams.spanX < i) {
                            nextSlot[0] += nextParams.spanX;
                        } else {
                            nextSlot[0] = 0;
                            nextSlot[1]++;
                        }
                        // (x, y) only advances when a view is moved, so view1 stays the same while
                        // slot skips ahead.
                        View view1 = layout.getChildAtCell(x, y);
                        if (view1 == null) {
                            break;
                        }
                        View view2 = layout.getChildAtCell(nextSlot[0], nextSlot[1]);
                        if (view2 != null) {
                            nextParams = (ItemLayoutParams) view2.getLayoutParams();
                            // slot moves past a larger neighbour or a non-AppIcon, while x and y
                            // stay, so the same view1 is tried against the following slot.
                            if (nextParams.spanX > displacedParams.spanX || nextParams.spanY > displacedParams.spanY || !(view1 instanceof AppIcon)) {
                                slot[0] = nextSlot[0];
                                slot[1] = nextSlot[1];
                                continue;
                            }
                        }
                        // Move view1 into nextSlot and advance both the walk position and slot
                        // there; nextSlot is a fresh array each pass.
                        x = slot[0] = nextSlot[0];
                        y = slot[1] = nextSlot[1];
                        hashmap.put(view1, nextSlot);
                        list.add(view1);
                        layout.fillRegion(occupied, nextSlot[0], nextSlot[1], displacedParams.spanX, displacedParams.spanY, true);
                    }
                }
                // Apply the plan: each moved view slides from its old pixel position, takes its
                // new cell and is queued for saving.
                if (allPlaced) {
                    long startOffset = 0L;
                    for (View view2 : (List<View>) list) {
                        ItemLayoutParams movedParams = (ItemLayoutParams) view2.getLayoutParams();
                        int newCell[] = (int[]) hashmap.get(view2);
                        // A view without a planned cell stops the loop; later views in the list
                        // keep their cells.
                        if (newCell == null) {
                            break;
                        }
                        int oldPoint[] = {
                        movedParams.x, movedParams.y
                        };
                        int newPoint[] = new int[2];
                        layout.cellToPoint(newCell[0], newCell[1], newPoint);
                        // Starting at old minus new and ending at 0 makes the view slide in from
                        // its old spot; old x 100 with new x 260 starts at -160.
                        Animation animation = new TranslateAnimation(oldPoint[0] - newPoint[0], 0.0F, oldPoint[1] - newPoint[1], 0.0F);
                        animation.setDuration(300L);
                        animation.setInterpolator(interpolator);
                        if (layout.editMode) {
                            layout.startWobble(view2);
                        }
                        // The move is appended to any animation set the view already runs, so that
                        // set keeps its other animations.
                        AnimationSet animationset = (AnimationSet) view2.getAnimation();
                        if (animationset == null) {
                            animationset = new AnimationSet(false);
                        }
                        // Each view starts 30 ms after the one before: 0, 30 and 60 ms for three
                        // views.
                        animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + startOffset);
                        startOffset += 30L;
                        animationset.addAnimation(animation);
                        view2.setAnimation(animationset);
                        movedParams.cellX = newCell[0];
                        movedParams.cellY = newCell[1];
                        layout.launcher.modelWriter.addPendingView(view2);
                    }
                    // The dragged view takes the target cell and touchState's screen, then a
                    // single save writes every queued view together.
                    dragParams.cellX = k;
                    dragParams.cellY = l;
                    iteminfo.screen = layout.touchState.screen;
                    layout.launcher.modelWriter.addPendingView(view);
                    layout.launcher.modelWriter.save();
                }
                // Relayout and redraw run whether or not the plan was applied.
                layout.requestLayout();
                layout.invalidate();
            }
        }
    }

    /**
     * Dragged view and displaced views, set by prepare.
     */
    private View view;
    private List views;
    final CellLayout layout;
    /**
     * Copy of the target cell, read as k and l in run.
     */
    private int[] targetCell;
    private final Interpolator interpolator;
    /**
     * 300 ms, the same length each move animation sets.
     */
    private final long duration;

}
