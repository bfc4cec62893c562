/*
 * Packs a cell grid's icons toward its start after a change, then animates each moved view from
 * its old pixel position to its new cell. run() rebuilds the grid's shared occupied array through
 * markOccupied, then repeatedly pairs the first gap with the next occupied cell after it, updating
 * the array after each move. Finally each moved view gets a staggered slide and new cell
 * coordinates, and all of them are saved in one write.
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
import java.util.List;
import java.util.Map;

class CellReflowAnimator
        implements Runnable {
    final CellLayout cellLayout;
    /**
     * Passed to markOccupied when run() rebuilds the occupancy array.
     */
    private View animatingView;
    private final Interpolator interpolator;
    private final long duration;

    CellReflowAnimator(CellLayout layout) {
        cellLayout = layout;
        duration = 200L;
        interpolator = new DecelerateInterpolator(1.5F);
    }

    /**
     * Scans rows from the last one up and columns from right to left, so the first hit is the last
     * occupied cell in row-major order. It returns the cell nextCell gives after that one, or null
     * when nothing is occupied; occupied is indexed [x][y].
     */
    private int[] findLastOccupiedCell(boolean[][] occupied, final int countX, int countY) {
        for (int i = countY - 1; i >= 0; i--) {
            for (int j = countX - 1; j >= 0; j--) {
                if (occupied[j][i] == true) {
                    final int[] cell = {j, i};
                    return cellLayout.nextCell(cell);
                }
            }
        }
        return null;
    }

    /**
     * Steps forward from start with nextCell until isCellOccupied reports an occupied cell, and
     * returns that cell; start itself is never tested. In run() this finds the icon to pull back
     * into the gap.
     */
    private int[] findNextVacantCell(boolean[][] occupied, final int[] start) {
        int[] cell = { start[0], start[1] };
        do
            cell = cellLayout.nextCell(cell);
        while (!cellLayout.isCellOccupied(occupied, cell));
        return cell;
    }

    private int[] findFirstVacantCell(boolean[][] occupied, final int countX, int countY) {
        for (int i = 0; i < countY; i++) {
            for (int j = 0; j < countX; j++) {
                if (occupied[j][i] == false) {
                    int[] cell = { j, i };
                    return cell;
                }
            }
        }
        return null;
    }

    /**
     * Returns null once the grid is packed, meaning the first gap is the very slot after the last
     * occupied cell. With (0,0) and (2,0) occupied in a four-wide row, the gap (1,0) comes before
     * the slot after (2,0), so (1,0) is returned.
     */
    private int[] findMoveTarget(boolean[][] occupied, final int countX, int countY) {
        final int[] firstVacant = findFirstVacantCell(occupied, countX, countY);
        final int[] afterLastOccupied = findLastOccupiedCell(occupied, countX, countY);
        if (cellLayout.sameCell(firstVacant, afterLastOccupied))
            return null;
        return firstVacant;
    }

    public void setAnimatingView(View view) {
        animatingView = view;
    }

    @Override
    public void run() {
        // A push worked out before this compaction would move icons from cells they have left: it
        // is dropped, and the drag's next move is worked out again on the compacted grid.
        cellLayout.cancelMove();
        cellLayout.resetDropState();
        // targets maps each moved view to its new cell; views keeps the move order, which sets the
        // stagger.
        Map targets = new HashMap();
        List views = new ArrayList();
        final boolean portrait = cellLayout.portrait;
        final int xCount;
        // In landscape the axes swap, so the column and row counts trade places.
        if (portrait) {
            xCount = cellLayout.countX;
        } else {
            xCount = cellLayout.countY;
        }
        final int yCount;
        if (portrait) {
            yCount = cellLayout.countY;
        } else {
            yCount = cellLayout.countX;
        }
        boolean[][] occupied = cellLayout.occupied;
        cellLayout.markOccupied(xCount, yCount, occupied, animatingView);

        // Each pass moves one icon; the loop also stops if no child sits at the source cell.
        while (true) {
            final int[] vacantCell = findMoveTarget(occupied, xCount, yCount);
            if (vacantCell == null)
                break;
            final int[] sourceCell = findNextVacantCell(occupied, vacantCell);
            View child = cellLayout.getChildAtCell(sourceCell[0], sourceCell[1]);
            if (child == null)
                break;
            targets.put(child, vacantCell);
            views.add(child);

            // Updating occupied here lets the next findMoveTarget see this move.
            cellLayout.fillRegion(occupied, vacantCell[0], vacantCell[1], 1, 1, true);
            cellLayout.fillRegion(occupied, sourceCell[0], sourceCell[1], 1, 1, false);
        }

        long timeOffset = 0L;

        for (View view : (List<View>) views) {
            ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
            final int[] origin = (int[]) targets.get(view);
            if (origin == null)
                break;
            // origin is the new cell from targets; target is the view's current laid-out pixel
            // position.
            final int[] target = { lp.x, lp.y };
            final int[] result = new int[2];
            cellLayout.cellToPoint(origin[0], origin[1], result);

            // The slide starts offset by old minus new position and ends at zero, so once layout
            // puts the view in its new cell it appears to glide there. For example, an old x of
            // 200 and a new x of 100 start the view 100 px to the right.
            Animation animation = new TranslateAnimation(target[0] - result[0], 0.0F,
                    target[1] - result[1], 0.0F);
            animation.setDuration(duration);
            animation.setInterpolator(interpolator);
            if (cellLayout.editMode) {
                cellLayout.startWobble(view);
            }
            AnimationSet animationSet = (AnimationSet) view.getAnimation();
            if (animationSet == null) {
                animationSet = new AnimationSet(false);
            }
            // Each later view starts 30 ms after the one before it: 0, 30, 60 ms.
            animation.setStartTime(AnimationUtils.currentAnimationTimeMillis() + timeOffset);
            animationSet.addAnimation(animation);
            view.setAnimation(animationSet);

            // The next layout places the view at the new cell, and the view is queued for the
            // single model save below.
            lp.cellX = origin[0];
            lp.cellY = origin[1];
            cellLayout.launcher.modelWriter.addPendingView(view);
            timeOffset += 30L;
        }

        cellLayout.launcher.modelWriter.save();
        cellLayout.requestLayout();
        cellLayout.invalidate();
    }
}
