/*
 * Lays out launcher icons on a grid of equally sized cells and handles drag-and-drop reordering on
 * that grid. Each child carries ItemLayoutParams with a cell position and a span. onMeasure
 * derives the gaps between cells from the measured size and the orientation, and onLayout places
 * children from the params filled there. Occupancy is rebuilt on demand into the shared occupied
 * array, indexed [x][y], and growSpan enumerates free rectangles from it for touch and drop
 * queries. During a drag, startDrag seeds the drop state, moveViewTo runs on each move to pick a
 * target cell and region and to post the move or push runnables, and relocate or dropChild settle
 * the child and save it through the launcher's model writer.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CellLayout extends ViewGroup {
    private static final String TAG = "Launcher.CellLayout";
    
    static final Boolean debug = false;
    /**
     * When set, measuring always uses landscape, the height fits the rows in use rather than the
     * parent, and an UNSPECIFIED height spec is accepted.
     */
    private boolean fixedLayout;
    Launcher launcher;
    boolean editMode;
    /**
     * Recomputed on every onMeasure; decides whether countX or countY is the column count and
     * which paddings lie horizontally.
     */
    boolean portrait = true;
    /**
     * Only consulted when a 1x1 icon hovers the middle third of an occupied cell: the hovered
     * icons then go to pushRunner after a delay instead of being moved.
     */
    private boolean fastDrag = false;
    
    public void ensureLayout() {
    }
    
    /**
     * Cell and region seen by the previous moveViewTo call. moveViewTo recomputes the target and
     * reposts runnables only when one of them changes; (-1, -1) with state 0 means there was no
     * previous move.
     */
    int[] lastDropCell = new int[2];
    int lastDropState = 0;
    
    /**
     * These three runnables are posted on this view's message queue. Every post in this class is
     * preceded by a cancel of the same runnable, which clears its payload and unschedules it.
     */
    private CellReflowAnimator reorderRunner = new CellReflowAnimator(this);
    private ReorderRunnable moveRunner = new ReorderRunnable(this);
    private IconAddRunnable pushRunner = new IconAddRunnable(this);    
    
    public void cancelPush() {
        pushRunner.setIcons(null);
        removeCallbacks(pushRunner);
    }
    
    public void cancelDrop() {
        reorderRunner.setAnimatingView(null);
        removeCallbacks(reorderRunner);
    }
    
    public void cancelMove() {
        moveRunner.prepare(new int[]{-1, -1}, null, null);
        removeCallbacks(moveRunner);
    }
    
    /**
     * No real cell is (-1, -1), so the next moveViewTo always sees a changed cell and reconsiders
     * its drop target.
     */
    public void resetDropState() {
        lastDropCell[0] = -1;
        lastDropCell[1] = -1;
        lastDropState = 0;
    }
    
    /**
     * 标记某些区域占用,以方便某些层次进行布局
     * */
    void fillRegion(boolean[][] occupied, int cellX, int cellY, int width, int height, boolean occupy) {
        // Walks the whole array rather than just the rectangle, so parts of the rectangle outside
        // the array are ignored instead of indexed; occupied is indexed [x][y].
        for (int i = 0; i < occupied.length; i++) {
            for (int j = 0; j < occupied[i].length; j++) {
                if ((i >= cellX && i < cellX + width) && (j >= cellY && j < cellY + height)) {
                    occupied[i][j] = occupy;
                }
            }
        }
    }
    
    public Object lock = new Object();
    
    /**
     * 获得被占用的区域,这其中不包括拖动的view
     * */
    void markOccupied(int countX, int countY, boolean[][] occupied, View ignoreView) {
        int x, y; 
        
        // Only the countX by countY corner is cleared. The array is square, with the larger count
        // as its side, so cells beyond the current orientation's bounds keep their old values.
        for (x = 0; x < countX; x++) {
            for (y = 0; y < countY; y++) {
                occupied[x][y] = false;
            }
        }
        
        int count = getChildCount();
        View child;
        boolean set = false;
        
        // Folder views and ignoreView are left out, so a dragged icon does not block its own
        // cells. Children with a negative cell are skipped, and spans running past the grid are
        // clipped by the loop bounds.
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            //过滤文件夹
            if (child instanceof FolderView) {
                continue;
            }
            
            set = false;
            
            if (!child.equals(ignoreView)) {
                set = true;
            }
            
            if (set) {
                ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                if (lp.cellX >= 0 && lp.cellY >= 0) {
                    for (x = lp.cellX; x < lp.cellX + lp.spanX && x < countX; x++) {
                        for (y = lp.cellY; y < lp.cellY + lp.spanY && y < countY; y++) {
                            occupied[x][y] = true;
                        }
                    }
                }
            }
        }
        
    }
    
    /**
     * Recomputes the candidate rectangles grown from one start cell. The span statistics are reset
     * to Integer.MIN_VALUE and the old entries are released before any new ones are added, so a
     * taken start cell leaves the result with no entries. startX and startY must index into
     * occupied.
     */
    static void searchFromCell(CellInfo cell, int startX, int startY, int xCount, int yCount,
            boolean[][] occupied) {
        cell.prevX = cell.prevY = cell.prevSpanX = cell.prevSpanY = Integer.MIN_VALUE;
        cell.releaseCells();
        if (!occupied[startX][startY]) {
            cell.tempRect.set(startX, startY, startX, startY);
            growSpan(cell.tempRect, xCount, yCount, occupied, cell);
        }
    }
    
    /**
     * Depth-first enumeration of the free rectangles that contain the start cell. rect uses
     * inclusive cell coordinates. Each branch widens one side by a fully free column or row,
     * recurses, then undoes the change, so the caller's rect is unchanged on return. A rectangle
     * reachable by several growth orders is added once per order: in an empty 3x1 row started at
     * the middle, the full row is added once via left-then-right and once via right-then-left.
     */
    private static void growSpan(Rect rect, int xCount, int yCount, boolean[][] occupied, CellInfo cell) {
        addCandidate(rect, cell);
        
        if (rect.left > 0 && isColumnEmpty(rect.left - 1, rect.top, rect.bottom, occupied)) {
            rect.left--;
            growSpan(rect, xCount, yCount, occupied, cell);
            rect.left++;
        }
        
        if (rect.right < xCount - 1 && isColumnEmpty(rect.right + 1, rect.top, rect.bottom, occupied)) {
            rect.right++;
            growSpan(rect, xCount, yCount, occupied, cell);
            rect.right--;
        }
        
        if (rect.top > 0 && isRowEmpty(rect.top - 1, rect.left, rect.right, occupied)) {
            rect.top--;
            growSpan(rect, xCount, yCount, occupied, cell);
            rect.top++;
        }
        
        if (rect.bottom < yCount - 1 && isRowEmpty(rect.bottom + 1, rect.left, rect.right, occupied)) {
            rect.bottom++;
            growSpan(rect, xCount, yCount, occupied, cell);
            rect.bottom--;
        }
        
    }
    
    /**
     * Appends rect as a pooled CellEntry. prevX keeps the widest spanX seen, paired with that
     * entry's spanY in prevY. prevSpanX keeps the tallest spanY seen, paired with that entry's
     * spanX in prevSpanY. The tests are strict, so on a tie the earlier entry is kept.
     */
    private static void addCandidate(Rect rect, CellInfo cell) {
        CellEntry entry = CellEntry.obtain();
        entry.cellX = rect.left;
        entry.cellY = rect.top;
        entry.spanX = rect.right - rect.left + 1;
        entry.spanY = rect.bottom - rect.top + 1;
        if (entry.spanX > cell.prevX) {
            cell.prevX = entry.spanX;
            cell.prevY = entry.spanY;
        }
        if (entry.spanY > cell.prevSpanX) {
            cell.prevSpanX = entry.spanY;
            cell.prevSpanY = entry.spanX;
        }
        cell.entries.add(entry);
    }
    
    /**
     * Both bounds are inclusive, matching the Rect that growSpan passes in.
     */
    private static boolean isColumnEmpty(int x, int top, int bottom, boolean[][] occupied) {
        for (int y = top; y <= bottom; y++) {
            if (occupied[x][y]) { return false; }
        }
        return true;
    }
    
    private static boolean isRowEmpty(int y, int left, int right, boolean[][] occupied) {
        for (int x = left; x <= right; x++) {
            if (occupied[x][y]) { return false; }
        }
        return true;
    }
    
    // A cell outside the grid counts as occupied.
    boolean isCellOccupied(boolean[][] occupied, int[] cell) {
        return cell[0] >= 0 && cell[1] >= 0 ? occupied[cell[0]][cell[1]] : true;
    }
    
    /**
     * Scans top-left cells row by row and writes to result the first one where a spanX by spanY
     * block fits inside the grid with every cell free; returns false when no position fits.
     * Example with countX 4, spanX 2 and only (1,0) taken in row 0: x 0 fails on (1,0), x 1 is
     * taken, and x 2 fits, so result becomes (2, 0).
     */
    static boolean findEmptySpace(int[] result, int spanX, int spanY, int countX, int countY, boolean[][] occupied) {
        boolean available = true;
        
        int x, y;
        for (y = 0; y < countY; y++) {
            for (x = 0; x < countX; x++) {
                // Once available is false, the && in the inner test stops further array reads, so
                // a block that would overhang the grid is never read past its edge.
                available = !occupied[x][y] && (x + spanX <= countX) && (y + spanY <= countY);
                for (int row = x; row < x + spanX && x < countX; row++) {
                    for (int col = y; col < y + spanY && y < countY; col++) {
                        if (available && !occupied[row][col]) {
                            available = true;
                        } else {
                            available = false;
                        }
                        if (!available) {
                            break;
                        }
                    }
                }
                if (available) {
                    result[0] = x;
                    result[1] = y;
                    return true;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Find a vacant area that will fit the given bounds nearest the requested
     * cell location. Uses Euclidean distance to score multiple vacant areas.
     * 
     * @param pixelX The X location at which you want to search for a vacant
     *        area.
     * @param pixelY The Y location at which you want to search for a vacant
     *        area.
     * @param spanX Horizontal span of the object.
     * @param spanY Vertical span of the object.
     * @param cellInfo Vacant areas to choose from.
     * @param result Previously returned value to possibly recycle.
     * @return The X, Y cell of a vacant area that can contain this object,
     *         nearest the requested location, or null if there is none.
     */
    int[] findNearestArea(int pixelX, int pixelY, int spanX, int spanY, CellInfo cellInfo, int[] result) {
        // Keep track of best-scoring drop area
        final int[] bestXY = result != null ? result : new int[2];
        // Candidates are scored by the pixel position of their top-left cell, not their centre,
        // and only entries whose span equals spanX by spanY exactly are considered.
        double bestDistance = Double.MAX_VALUE;
        int cell[] = tmpCell;
        
        // Bail early if no empty cells are present
        if (!cellInfo.valid) {
            // With no vacancies, null is returned and a passed-in result array is left untouched.
            result = null;
        } else {
            // Look at all candidate positions
            for (int i = 0; i < cellInfo.entries.size(); i++) {
                CellEntry entry = (CellEntry) cellInfo.entries.get(i);
                if (entry.spanX != spanX || entry.spanY != spanY) {
                    continue;
                }
                // Pixel position of the candidate's top-left cell
                cellToPoint(entry.cellX, entry.cellY, cell);
                
                final double distance = Math.sqrt(Math.pow(cell[0] - pixelX, 2) + Math.pow(cell[1] - pixelY, 2));
                // Because the test is <=, a later entry at equal distance replaces an earlier one.
                // Example: candidates at pixel x 20 and 220 on the same row with pixelX 120 are
                // both 100 away, so the second one wins.
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    bestXY[0] = entry.cellX;
                    bestXY[1] = entry.cellY;
                }
            }
            
            // Return null if no suitable location found
            if (bestDistance < Double.MAX_VALUE) {
                result = bestXY;
            } else {
                result = null;
            }
        }
        return result;
    }
    
    /**
     * While this is set, onMeasure forces landscape again on every pass; clearing it does not
     * restore portrait until the next measure.
     */
    public void setFixedLayout(boolean b) {
        this.fixedLayout = b;
        if (b) {
            portrait = false;
        }
    }
    
    public void setFastDrag(boolean b) {
        this.fastDrag = b;
    }
    
    /**
     * Scans cells backwards in reading order from the bottom-right and returns the first child
     * other than ignoreView, writing its cell to xy; xy is untouched when null is returned. A
     * child spanning several cells is reported at its bottom-right cell, the first of its cells
     * the scan reaches.
     */
    public View findLastChild(int[] xy, View ignoreView) {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        for (int y = countY - 1; y >= 0; y--) {
            for (int x = countX - 1; x >= 0; x--) {
                View child = getChildAtCell(x, y);
                if (child != null && child != ignoreView) {
                    xy[0] = x;
                    xy[1] = y;
                    return child;
                }
            }
        }
        return null;
    }
    
    /**
     * Builds a CellInfo listing free rectangles over the whole grid. When given, vacancies is a
     * row-major flat grid in the layout getOccupiedFlat returns, with true meaning occupied;
     * otherwise occupancy is rebuilt from the children, leaving out ignoreView. The shared
     * occupied array is overwritten either way.
     */
    CellInfo computeVacancies(boolean[] vacancies, View ignoreView) {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        final boolean[][] occupied = this.occupied;
        
        if (vacancies != null) {
            for (int y = 0; y < countY; y++) {
                for (int x = 0; x < countX; x++) {
                    occupied[x][y] = vacancies[y * countX + x];
                }
            }
        } else {
            markOccupied(countX, countY, occupied, ignoreView);
        }
        
        final CellInfo cell = new CellInfo();
        cell.cellX = -1;
        cell.cellY = -1;
        cell.spanY = 0;
        cell.spanX = 0;
        cell.prevX = cell.prevY = cell.prevSpanX = cell.prevSpanY = Integer.MIN_VALUE;
        cell.screen = touchState.screen;
        
        // Collect every vacant span
        final Rect tempRect = cell.tempRect;
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                if (!occupied[x][y]) {
                    tempRect.set(x, y, x, y);
                    growSpan(tempRect, countX, countY, occupied, cell);
                    // Marking each origin as taken after growing keeps later origins from
                    // producing rectangles that include it. Example on an empty 2x1 row: origin
                    // (0,0) yields 1x1 and 2x1 at (0,0), then origin (1,0) yields only 1x1 at
                    // (1,0).
                    occupied[x][y] = true; // mark occupied
                }
            }
        }
        // findNearestArea checks valid before it looks at any entry.
        cell.valid = cell.entries.size() > 0;
        
        return cell;
    }
    
    /**
     * Half-open overlap test on both axes: [lp.cellX, lp.cellX + lp.spanX) against [cellX, cellX +
     * spanX), and likewise vertically. Example: an area at (1,0) spanning 2x1 and a child at (2,0)
     * spanning 1x1 overlap, because 1 < 3 and 2 < 3. Unlike markOccupied, folder views count here.
     * Returns null rather than an empty list, and callers treat null as a free area.
     */
    List getChildrenInArea(int cellX, int cellY, int spanX, int spanY, View ignoreView) {
        final List<View> intersectingViews = new ArrayList<View>();
        View child;
        
        final int count = getChildCount();
        
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            if (child != ignoreView) {
                final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                if (lp != null
                        && (cellX < lp.cellX + lp.spanX && lp.cellX < cellX + spanX && cellY < lp.cellY + lp.spanY
                                && lp.cellY < cellY + spanY)) {
                    intersectingViews.add(child);
                }
            }
        }
        
        return intersectingViews.isEmpty() ? null : intersectingViews;
    }
    
    //单元坐标转屏幕坐标
    public void cellToRect(int cellX, int cellY, int hSpan, int vSpan, RectF r) {
        final boolean portrait = this.portrait;
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        final int widthGap = this.widthGap;
        final int heightGap = this.heightGap;
        
        // In portrait the short axis runs horizontally, so the short-axis padding is the left one;
        // landscape swaps them, as onMeasure does.
        final int hStartPadding = portrait ? shortAxisStartPadding : longAxisStartPadding;
        final int vStartPadding = portrait ? longAxisStartPadding : shortAxisStartPadding;
        
        // Gaps lie only between cells, so a span of n cells is n cells plus n - 1 gaps. Example
        // with cellWidth 80, widthGap 10 and hStartPadding 20: cellX 2 with hSpan 2 gives left 20
        // + 90 * 2 = 200 and width 160 + 10 = 170.
        int width = hSpan * cellWidth + ((hSpan - 1) * widthGap);
        int height = vSpan * cellHeight + ((vSpan - 1) * heightGap);
        
        int x = hStartPadding + (cellWidth + widthGap) * cellX;
        int y = vStartPadding + (cellHeight + heightGap) * cellY;
        
        r.set(x, y, x + width, y + height);
    }
    
    /**
     * Called on each move of a drag. x and y act as the top-left of a cell-sized view, because
     * pointToCell and dropRegionOf both add half a cell before testing. The cell is clamped so the
     * span fits, and work happens only when that cell, or the region within it, differs from the
     * previous call.
     */
    void moveViewTo(View dragView, int x, int y) {
        final ItemLayoutParams lp = (ItemLayoutParams) dragView.getLayoutParams();
        final int[] cell = tmpCell;
        pointToCell(x, y, cell);
        
        clampToBounds(lp.spanX, lp.spanY, cell);
        
        // A new cell resets the region to 0, so the region comparison below starts afresh for that
        // cell.
        boolean changeCell = !(lastDropCell[0] == cell[0] && lastDropCell[1] == cell[1]);
        if (changeCell) {
            lastDropState = 0;
        }
        
        int dropRegion = dropRegionOf(x, y, cell[0], cell[1]);
        boolean changeState = lastDropState != dropRegion;
        
        List<View> intersects = null;
        
        if (changeCell || changeState) {
            lastDropState = dropRegion;
            lastDropCell[0] = cell[0];
            lastDropCell[1] = cell[1];
            int countX = portrait ? this.countX : this.countY;
            // When a child sits on the hovered cell, the target can shift one cell in reading
            // order, depending on the side of the cell the pointer is on and on whether the
            // dragged view comes before or after that child. Example with countX 4: dragging from
            // (0,1), which comes after, onto (3,0) in its right third (region 3) moves the target
            // to (0,1), wrapping to the next row.
            View target = getChildAtCell(cell[0], cell[1]);
            if (target != null) {
                int cmp = compareCell(lp.cellX, lp.cellY, cell[0], cell[1]);
                if (cmp == 1) {
                    if (dropRegion == 3 || dropRegion == 5) {//右移
                        ++cell[0];
                        if (cell[0] >= countX) {
                            cell[0] = 0;
                            ++cell[1];
                        }
                    }
                } else if (cmp == 0) {
                    // cmp 0 means the dragged view comes earlier. On the left side the target
                    // steps back one cell, wrapping from column 0 to the last column of the
                    // previous row.
                    if (dropRegion == 1 || dropRegion == 4) {//左移
                        --cell[0];
                        if (cell[0] < 0) {
                            --countX;
                            cell[0] = countX;
                            --cell[1];
                        }
                    }
                }
            }
            // The dragged view is excluded, so its own cells never count as taken.
            intersects = getChildrenInArea(cell[0], cell[1], lp.spanX, lp.spanY, dragView);
        }
        
        // intersects is computed only when the cell or the region changed; otherwise neither
        // branch below runs.
        boolean free = intersects == null;
        
        // Entering a new cell drops any pending move or push. If the area is free, the dragged
        // view takes it at once. If the dragged view is then last in reading order, the last other
        // item is handed to moveRunner.
        if (changeCell) {
            cancelMove();
            cancelPush();
            if (free) {
                lp.cellX = cell[0];
                lp.cellY = cell[1];
                if (isLastOccupied(dragView)) {
                    List<View> lastOne = findLastOther(dragView);
                    if (lastOne != null) {
                        moveRunner.prepare(cell, dragView, lastOne);
                        postDelayed(moveRunner, 0);
                    }
                }
            }
            invalidate();
        }
        // On an occupied target the region decides. In the middle third, a 1x1 drag either
        // schedules pushRunner after 600 ms (a fast drag of a non-folder icon) or hands the
        // hovered icons to moveRunner at once. The left and right regions hand them to moveRunner,
        // and region 0 only cancels. dragView must be an AppIcon for the middle-third cast.
        if (changeState && !free) {
            cancelMove();
            cancelPush();
            //中心区域
            if (lp.spanX == 1 && lp.spanY == 1 && dropRegion == 2) {
                if (!((AppIcon) dragView).isFolderIcon() && fastDrag) {
                    cancelMove();
                    pushRunner.setIcons(intersects);
                    postDelayed(pushRunner, 600);
                } else {
                    moveRunner.prepare(cell, dragView, intersects);
                    postDelayed(moveRunner, 0);
                }
            } else if (dropRegion == 1 || dropRegion == 3 || dropRegion == 4 || dropRegion == 5) {
                moveRunner.prepare(cell, dragView, intersects);
                postDelayed(moveRunner, 0);
            }
            invalidate();
        }
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;   
    }
    
    boolean sameCell(int[] a, int[] b) {
        return !(a == null || b == null) && (a[0] == b[0] && a[1] == b[1]);
    }
    
    /**
     * Orders two cells in reading order, rows first: 1 when the first cell is later, 0 when it is
     * earlier, 2 when they are equal, and -1 when any coordinate is negative. Example: (3,0)
     * against (0,1) gives 0, because row 0 comes before row 1.
     */
    private int compareCell(int x1, int y1, int x2, int y2) {
        int result = -1;
        if (x1 >= 0 && y1 >= 0 && x2 >= 0 && y2 >= 0) {
            if (y1 > y2) {
                result = 1;
            } else if (y1 == y2) {
                if (x1 > x2) {
                    result = 1;
                } else if (x1 == x2) {
                    result = 2;
                } else {
                    result = 0;
                }
            } else {
                result = 0;
            }
        }
        return result;
    }
    
    private int dropRegionOf(int x, int y, int cellX, int cellY) {
        // Inside the cell: 1 left third, 2 middle third, 3 right third.
        // Outside the cell: 4 left of it, 5 right of it, 0 above or below.
        int dropRegion = 0;
        final RectF cellRect = this.cellRectF;
        final RectF dropRect = this.tmpRectF;
        cellToRect(cellX, cellY, 1, 1, cellRect);
        
        final float w = cellRect.right - cellRect.left;
        dropRect.set(cellRect);
        dropRect.left += w / 3;
        dropRect.right -= w / 3;
        
        // The half-cell offset makes (x, y) act as the top-left of a cell-sized view, so that
        // view's centre is tested. Example with a cell rect from 200 to 280 and cellWidth 80:
        // dropRect runs from about 226.7 to 253.3, and x 170 gives ix 210, which is region 1.
        int dx = cellWidth / 2;
        int dy = cellHeight / 2;
        
        int ix = dx + x;
        int iy = dy + y;
        
        if (cellRect.contains(ix, iy)) {
            if (dropRect.contains(ix, iy)) {
                dropRegion = 2;
            } else {
                if (ix < dropRect.left) {
                    dropRegion = 1;
                } else {
                    dropRegion = 3;
                }
            }
        } else {
            // RectF.contains excludes the right and bottom edges, so a centre exactly on
            // cellRect.right falls into region 5. Regions 4 and 5 depend only on the horizontal
            // position.
            if (ix < cellRect.left) {
                dropRegion = 4;
            } else if (ix >= cellRect.right) {
                dropRegion = 5;
            } else {
                dropRegion = 0;
            }
        }
        
        return dropRegion;
    }
    
    /**
     * True only when the first child met, scanning backwards from the bottom-right cell, is
     * ignoreView itself; an empty grid gives false.
     */
    private boolean isLastOccupied(View ignoreView) {
        
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        
        for (int y = countY - 1; y >= 0; y--) {
            for (int x = countX - 1; x >= 0; x--) {
                View child = getChildAtCell(x, y);
                if (child != null) {
                    return child == ignoreView;
                }
            }
        }
        
        return false;
    }
    
    /**
     * Wraps the last child other than ignoreView in a one-element list, the form
     * moveRunner.prepare takes; returns null when there is none.
     */
    private List findLastOther(View ignoreView) {
        List result = new ArrayList();
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        
        for (int y = countY - 1; y >= 0; y--) {
            for (int x = countX - 1; x >= 0; x--) {
                View child = getChildAtCell(x, y);
                if (child != null && child != ignoreView) {
                    result.add(child);
                    return result;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Example: with cellWidth 80, x 170 reaches pixelToCell as 210.
     */
    void pointToCell(int x, int y, int[] cell) {
        pixelToCell(x + cellWidth / 2, y + cellHeight / 2, cell);
    }
    
    //屏幕单元坐标转化为单元格坐标
    void pixelToCell(int x, int y, int[] cell) {
        final boolean portrait = this.portrait;
        final int hStartPadding = portrait ? shortAxisStartPadding : longAxisStartPadding;
        final int vStartPadding = portrait ? longAxisStartPadding : shortAxisStartPadding;
        
        // Integer division truncates toward zero, so points up to one cell pitch left of or above
        // the padding also land in cell 0, and the clamp below pins any other outside point to the
        // nearest edge cell. Example with hStartPadding 20 and pitch 90: x 215 gives 195 / 90 = 2.
        cell[0] = (x - hStartPadding) / (cellWidth + widthGap);
        cell[1] = (y - vStartPadding) / (cellHeight + heightGap);
        
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        
        // Ensure the bounds of the view do not exceed the number of cells
        cell[0] = Math.max(0, cell[0]);
        cell[0] = Math.min(countX - 1, cell[0]);
        
        cell[1] = Math.max(0, cell[1]);
        cell[1] = Math.min(countY - 1, cell[1]);
    }

    //单元格坐标转化为屏幕位置
    void cellToPoint(int cellX, int cellY, int[] result) {
        final boolean portrait = this.portrait;
        final int hStartPadding = portrait ? shortAxisStartPadding : longAxisStartPadding;
        final int vStartPadding = portrait ? longAxisStartPadding : shortAxisStartPadding;
        
        // Inside a Dock the row is centred: the padding terms cancel, and the first cell starts at
        // (getWidth() - bw) / 2, where bw is the width of as many cells as there are children.
        // Example with width 480, 3 children, cellWidth 100 and widthGap 20: bw is 340, so cellX 1
        // lands at 70 + 120 = 190.
        if (getParent() instanceof Dock) {
            int count = getChildCount();
            int bw = cellWidth * count + (count - 1) * widthGap;
            int w= getWidth();
            result[0] = hStartPadding + ((w - bw) / 2 - hStartPadding) + (cellWidth + widthGap) * cellX;
            result[1] = vStartPadding + (cellHeight + heightGap) * cellY;
        } else {
            result[0] = hStartPadding + (cellWidth + widthGap) * cellX;
            result[1] = vStartPadding + (cellHeight + heightGap) * cellY;
        }
        
    }
    
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
    
    /**
     * Besides toggling each child's cache, rebuilds it right away with autoScale set.
     */
    @Override
    protected void setChildrenDrawingCacheEnabled(boolean enabled) {
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = getChildAt(i);
            view.setDrawingCacheEnabled(enabled);
            // Update the drawing caches
            view.buildDrawingCache(true);
        }
    }
    
    @Override
    protected void setChildrenDrawnWithCacheEnabled(boolean enabled) {
        super.setChildrenDrawnWithCacheEnabled(enabled);
    }
    
    /**
     * 由onInterceptTouchEvent中的setTag()改变
     */
    private boolean tagDirty;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        
        //Find out which cell(s) were touched    
        CellInfo touchInfo = touchState;
        
        // Only records what was touched into touchState and publishes it as the tag; returning
        // false lets events keep flowing to the children.
        if (action == MotionEvent.ACTION_DOWN) {
            final Rect frame = hitRect;
            // Child hit rects are in content coordinates, so the scroll offset is added to the
            // event position.
            int x = (int) ev.getX() + mScrollX;
            int y = (int) ev.getY() + mScrollY;
            int count = getChildCount();
            boolean found = false;
            // Walks from the last child, the one drawn on top; an invisible child still counts
            // while an animation is attached.
            for (int i = count - 1; i >= 0; i--) {
                final View child = getChildAt(i);
                if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                    child.getHitRect(frame);
                    if (frame.contains(x, y)) {
                        final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                        touchInfo.cellView = child;
                        touchInfo.cellX = lp.cellX;
                        touchInfo.cellY = lp.cellY;
                        touchInfo.spanX = lp.spanX;
                        touchInfo.spanY = lp.spanY;
                        touchInfo.valid = true;
                        tagDirty = false;
                        found = true;
                        break;
                    }
                }
            }
            touchHit = found;
            // On empty space the touched cell, clamped into the grid, is recorded as a 1x1 cell
            // that is valid only when free. tagDirty defers the vacancy search to getTag.
            if (!found) {
                final int[] cellXY = tmpCell;
                pixelToCell(x, y, cellXY);
                boolean[][] occupied = this.occupied;
                int countX = (portrait) ? this.countX : this.countY;
                int countY = (portrait) ? this.countY : this.countX;
                
                markOccupied(countX, countY, occupied, null);
                
                touchInfo.cellView = null;
                touchInfo.cellX = cellXY[0];
                touchInfo.cellY = cellXY[1];
                touchInfo.spanX = 1;
                touchInfo.spanY = 1;
                touchInfo.valid = (cellXY[0] >= 0 && cellXY[1] >= 0 && cellXY[0] < countX
                        && cellXY[1] < countY && !occupied[cellXY[0]][cellXY[1]]);
                tagDirty = true;
            }
            
            setTag(touchInfo);
            
        } else if (action == MotionEvent.ACTION_UP) {
            touchInfo.cellX = -1;
            touchInfo.cellY = -1;
            touchInfo.spanX = 0;
            touchInfo.spanY = 0;
            touchInfo.cellView = null;
            touchInfo.valid = false;
            tagDirty = false;
            setTag(touchInfo);
        }
        return false;
    }
    
    /**
     * Whether the last ACTION_DOWN landed on a child.
     */
    public boolean isTouchHit() {
        return touchHit;
    }
    
    /**
     * Returns the first child, in child order, whose span covers the cell, so with overlapping
     * spans the earliest added child wins. A negative cell gives null, and folder views are not
     * filtered here.
     */
    View getChildAtCell(int cellX, int cellY) {
        View child = null;
        if (cellX >= 0 && cellY >= 0) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                child = getChildAt(i);
                ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                if ((lp != null)
                        && (lp.cellX <= cellX && cellX < lp.cellX + lp.spanX)
                        && (lp.cellY <= cellY && cellY < lp.cellY + lp.spanY)) {
                    return child;
                }
            }
        }
        return null;
    }
    
    public boolean isEmpty() {
        return getChildCount() <= 0;    
    }
    
    /**
     * Reports this grid's wobble mode in place of View's usual answer about the layout-editor
     * tool.
     */
    @Override
    public boolean isInEditMode() {
        return editMode;
    }
    
    private Random random = new Random();
    private Animation[] wobbleAnims = new Animation[4];
    private int lastWobble = 0;
    
    /**
     * Invisible views are skipped. AppIcon buttons are shown only when this grid is in a Dock or
     * is the Workspace's current screen.
     */
    void startWobble(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof AppIcon) {
            ((AppIcon) view).showButtons((getParent() instanceof Dock || (getParent() instanceof Workspace && ((Workspace) getParent())
                    .isCurrentScreen(this))));
        }
        view.clearAnimation();
        // Re-rolling until n differs from lastWobble means two views started one after the other
        // never get the same variant.
        int n = random.nextInt(4);
        while (n == lastWobble) {
            n = random.nextInt(4);
        }
        lastWobble = n;

        // After clearAnimation the view normally has no animation left, so a new set is created
        // here.
        AnimationSet ia = (AnimationSet) view.getAnimation();
        if (ia == null) {
            ia = new AnimationSet(false);
        }

        ia.addAnimation(wobbleAnims[n]);
        view.startAnimation(ia);
    }
    
    /**
     * An endless back-and-forth jitter. The four instances built in the constructor are shared by
     * every view in this grid.
     */
    private Animation createWobble(float leftDegrees, float rightDegrees, long duration) {
        JitterAnimation a = new JitterAnimation(leftDegrees, rightDegrees);
        a.setDuration(duration);
        a.setRepeatMode(Animation.REVERSE);
        a.setRepeatCount(Animation.INFINITE);
        return a;
    }
    
    /**
     * Does nothing when already in edit mode, so running wobbles are not restarted.
     */
    public void enterEditMode() {
        if (!editMode) {
            editMode = true;
            int count = getChildCount();
            for (int i = (count - 1); i >= 0; i--) {
                View v = getChildAt(i);
                startWobble(v);
            }
        }
    }
    
    public void clearReorder() {
        postReorder(null, 0);
    }
    
    public void reorderView(View child) {
        postReorder(child, 0);
    }
    
    /**
     * cancelDrop runs first, so an earlier pending reorder is replaced rather than run twice.
     */
    private void postReorder(View child, int delay) {
        cancelDrop();
        reorderRunner.setAnimatingView(child);
        postDelayed(reorderRunner, delay);
    }
    
    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            getChildAt(i).cancelLongPress();
        }
    }
    
    /**
     * Every child must be an AppIcon here; reset is passed on to hideButtons.
     */
    public void exitEditMode(boolean reset) {
        if (editMode) {
            editMode = false;
            int count = getChildCount();
            for (int i = (count - 1); i >= 0; i--) {
                AppIcon v = (AppIcon) getChildAt(i);
                v.hideButtons(reset);
                v.clearAnimation();
            }
        }
    }
    
    private boolean touchHit = false;
    
    /**
     * Adds view if it is not already a child. If its whole span at xy is free, it takes that cell,
     * its ItemInfo tag gets this grid's screen, and it is saved through the model writer.
     * Otherwise the overlapping children are handed to moveRunner with xy as the target. Any
     * pending move or reorder is cancelled first.
     */
    public void addViewAtCell(View view, int[] xy) {
        final int indexOfChild = indexOfChild(view);
        if (indexOfChild < 0) {
            addView(view);
        } 
        
        final ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        
        
        List<View> intersects = getChildrenInArea(xy[0], xy[1], lp.spanX, lp.spanY, view);
        boolean free = (intersects == null);
        cancelMove();
        cancelDrop();
        if (free) {
            lp.cellX = xy[0];
            lp.cellY = xy[1];
            ((ItemInfo)view.getTag()).screen = touchState.screen;
            launcher.modelWriter.addPendingView(view);
            launcher.modelWriter.save();
        } else {
            moveRunner.prepare(xy, view, intersects);
            postDelayed(moveRunner, 0);
        }
        
        if (editMode) {
            startWobble(view);
        }
        invalidate();
    }
    
    /**
     * Reused CellInfo, filled by onInterceptTouchEvent and returned through getTag. Its screen is
     * set on attach and copied into computeVacancies results and added views.
     */
    CellInfo touchState = new CellInfo();
    
    // Scans backwards from the last cell and returns the earliest cell of the
    // trailing free run; (-1, -1) if the last cell is taken, (0, 0) if all are free.
    public void findFirstFree(int[] xy, View ignoreView) {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        int x = -1;
        int y = -1;
        
        for (int i = countY - 1; i >= 0; i--) {
            for (int j = countX - 1; j >= 0; j--) {
                View child = getChildAtCell(j, i);
                if (child != null && child != ignoreView) {
                    xy[0] = x;
                    xy[1] = y;
                    return;
                }
                // Example with countX 4, countY 2 and others at (0,0), (1,0) and (2,0): the scan
                // passes (3,1) through (3,0) and stops at (2,0), giving (3,0). ignoreView counts
                // as empty.
                x = j;
                y = i;
            }
        }
        xy[0] = 0;
        xy[1] = 0;
    }
    
    /**
     * Row-major snapshot in which cell (x, y) sits at y * countX + x; with 4 columns, (1, 2) is at
     * index 9. computeVacancies reads this same layout.
     */
    boolean[] getOccupiedFlat() {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        boolean[][] occupied = this.occupied;
        markOccupied(countX, countY, occupied, null);
        
        final boolean[] flat = new boolean[countX * countY];
        for (int y = 0; y < countY; y++) {
            for (int x = 0; x < countX; x++) {
                flat[y * countX + x] = occupied[x][y];
            }
        }
        return flat;
    }
    
    /**
     * Scratch pair shared by moveViewTo, findNearestArea and onInterceptTouchEvent; its content
     * holds only until the next of these calls.
     */
    int[] tmpCell = new int[2];
    /**
     * Square array, sized by the larger count in the constructor and indexed [x][y]. markOccupied
     * or computeVacancies rebuild it in place before each use.
     */
    boolean[][] occupied;
    private RectF tmpRect = new RectF();
    private RectF tmpRectF = new RectF();
    private RectF cellRectF = new RectF();
    
    private Paint paint = new Paint();
    
    /**
     * Adds the child without requesting a layout pass, using its existing params. It bypasses the
     * addView override, so placed is not set and onMeasure assigns no id.
     */
    public void addChildInLayout(View view) {
        ItemLayoutParams lp = (ItemLayoutParams) view.getLayoutParams();
        addViewInLayout(view, -1, lp, true);
    }
    
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ItemLayoutParams;
    }
    
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ItemLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ItemLayoutParams(getContext(), attrs);
    }
    
    /**
     * ViewGroup's addView overloads all end here. placed asks the next onMeasure to give the child
     * an id built from its cell.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        ItemLayoutParams lpp = (ItemLayoutParams) params;
        lpp.placed = true;
        super.addView(child, index, params);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        
        if (debug) {
            Log.d(TAG, "onMeasure() widthSpecSize: " + widthSpecSize + ", heightSpecSize: " + heightSpecSize);
        }
        
        // A fixed layout computes its own height, so only a fixed layout accepts an unspecified
        // height.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || ((heightSpecMode == MeasureSpec.UNSPECIFIED) && !fixedLayout)) {
            throw new RuntimeException("CellLayout cannot have UNSPECIFIED dimensions");
        }
        
        // countX always feeds the short axis and countY the long one; portrait decides whether the
        // long axis is vertical.
        int numShortGap = countX - 1;
        int numLongGap = countY - 1;
        
        int shortAxisCells = countX;
        int longAxisCells = countY;
        int longAxisStartPadding = this.longAxisStartPadding;
        int longAxisEndPadding = this.longAxisEndPadding;
        int shortAxisStartPadding = this.shortAxisStartPadding;
        int shortAxisEndPadding = this.shortAxisEndPadding;
        
        int cellWidth = this.cellWidth;
        int cellHeight = this.cellHeight;
        
        // Portrait when the height spec exceeds the width spec; a square spec counts as landscape.
        if (fixedLayout) {
            portrait = false;
        } else if (heightSpecSize > widthSpecSize) {
            portrait = true;
        } else {
            portrait = false;
        }
        
        // The free space along each axis is split evenly between the gaps. Example with width 480,
        // short paddings 10 and 10, cellWidth 100 and 4 cells: 480 - 20 - 400 = 60, so widthGap is
        // 20. The long-axis division has no guard, so countY must be at least 2 or
        // ArithmeticException is thrown.
        if (portrait) {
            int vSpaceLeft = heightSpecSize - longAxisStartPadding - longAxisEndPadding
                    - (cellHeight * longAxisCells);
            heightGap = vSpaceLeft / numLongGap;
            
            int hSpaceLeft = widthSpecSize - shortAxisStartPadding - shortAxisEndPadding
                    - (cellWidth * shortAxisCells);
            if (numShortGap > 0) {
                widthGap = hSpaceLeft / numShortGap;
            } else {
                widthGap = 0;
            }
            
            if (debug) {
                Log.d(TAG, "Portrait.");
                Log.d(TAG, "onMeasure() heightSpecSize: " + heightSpecSize);
                Log.d(TAG, "onMeasure() longAxisStartPadding: " + longAxisStartPadding);
                Log.d(TAG, "onMeasure() longAxisEndPadding: " + longAxisEndPadding);
                Log.d(TAG, "onMeasure() longAxisCells: " + longAxisCells);
                Log.d(TAG, "onMeasure() shortAxisStartPadding: " + shortAxisStartPadding);
                Log.d(TAG, "onMeasure() shortAxisEndPadding: " + shortAxisEndPadding);
                Log.d(TAG, "onMeasure() shortAxisCells: " + shortAxisCells);
                
                Log.d(TAG, "onMeasure() hSpaceLeft : " + hSpaceLeft);
                Log.d(TAG, "onMeasure() vSpaceLeft : " + vSpaceLeft);
                Log.d(TAG, "onMeasure() numLongGaps: " + numLongGap);
                Log.d(TAG, "onMeasure() mHeightGap : " + heightGap);
                Log.d(TAG, "onMeasure() cellWidth : " + cellWidth);
                Log.d(TAG, "onMeasure() cellHeight : " + cellHeight);
            }
        } else {
            int hSpaceLeft = widthSpecSize - longAxisStartPadding - longAxisEndPadding
                    - (cellWidth * longAxisCells);
            widthGap = hSpaceLeft / numLongGap;
            
            int vSpaceLeft = heightSpecSize - shortAxisStartPadding - shortAxisEndPadding
                    - (cellHeight * shortAxisCells);
            
            if (numShortGap > 0) {
                // A fixed layout uses a 2 pixel row gap instead of spreading rows over the
                // available height.
                if (fixedLayout) {
                    heightGap = 2;
                } else {
                    heightGap = vSpaceLeft / numShortGap;
                }
            } else {
                heightGap = 0;
            }
            
            if (debug) {
                Log.d(TAG, "Landscape.");
                Log.d(TAG, "onMeasure() heightSpecSize: " + heightSpecSize);
                Log.d(TAG, "onMeasure() longAxisStartPadding: " + longAxisStartPadding);
                Log.d(TAG, "onMeasure() longAxisEndPadding: " + longAxisEndPadding);
                Log.d(TAG, "onMeasure() longAxisCells: " + longAxisCells);
                Log.d(TAG, "onMeasure() shortAxisStartPadding: " + shortAxisStartPadding);
                Log.d(TAG, "onMeasure() shortAxisEndPadding: " + shortAxisEndPadding);
                Log.d(TAG, "onMeasure() shortAxisCells: " + shortAxisCells);
                
                Log.d(TAG, "onMeasure() hSpaceLeft : " + hSpaceLeft);
                Log.d(TAG, "onMeasure() vSpaceLeft : " + vSpaceLeft);
                Log.d(TAG, "onMeasure() numLongGaps: " + numLongGap);
                Log.d(TAG, "onMeasure() mHeightGap : " + heightGap);
                Log.d(TAG,  "onMeasure() cellWidth : " + cellWidth);
                Log.d(TAG, "onMeasure() cellHeight : " + cellHeight);
            }
        }
        
        // Cells larger than the available space give negative gaps; clamping them to 0 makes the
        // cells touch rather than overlap.
        if (heightGap < 0) {
            heightGap = 0;
        }
        if (widthGap < 0) {
            widthGap = 0;
        }
        
        int newHeight = heightSpecSize;
        
        int count = getChildCount();
        if (debug) {
            Log.d(TAG, "onMeasure() child count: " + count);
        }
        View child;
        ItemLayoutParams lp;
        if (fixedLayout) {
            newHeight = 0;
        }
        
        int maxLine = 0;
        for (int i = 0; i < count; i++) {
            child = getChildAt(i);
            lp = (ItemLayoutParams) child.getLayoutParams();
            
            if (portrait) {
                // In portrait the short-axis padding is the horizontal start, in landscape the
                // long-axis padding. The lp width and height read after setup size the child
                // exactly below, and onLayout reads lp.x and lp.y.
                lp.setup(cellWidth, cellHeight, widthGap, heightGap, shortAxisStartPadding,
                        longAxisStartPadding, count, widthSpecSize, this);
            } else {
                lp.setup(cellWidth, cellHeight, widthGap, heightGap, longAxisStartPadding,
                        shortAxisStartPadding, count, widthSpecSize, this);
            }
            
            if (debug) {
                Log.d(TAG, "onMeasure() lp.w:" + lp.width + " lp.h:" + lp.height + " lp.cellX:" + lp.cellX + " lp.cellY:" + lp.cellY);
            }
            if (debug) {
                Log.d(TAG, "onMeasure() i:" + i + " count:" + count + " lp.x:" + lp.x + " lp.y:" + lp.y);
            }
            //With a fixed layout the height grows with the lowest used row.
            if (fixedLayout) {
                if (lp.cellY > maxLine) {
                    maxLine = lp.cellY;
                }
            }
            
            // Packs the low 8 bits of this view's id, cellX and cellY into a single id; for
            // example, id 3 and cell (2, 1) give 0x030201. Clearing placed makes this run once
            // after each add.
            if (lp.placed) {
                child.setId((getId() & 0xFF) << 16 | (lp.cellX & 0xFF) << 8 | (lp.cellY & 0xFF));
                lp.placed = false;
            }

            child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
        }
        // The height covers rows 0 through maxLine, each with one gap, plus the paddings.
        // fixedLayout forces landscape, so the short-axis paddings are the ones added. Example
        // with cellHeight 100, heightGap 2 and maxLine 1: 204 plus paddings.
        if (fixedLayout) { 
            //get the max line count
            newHeight += (heightGap + cellHeight) * (maxLine + 1);
            
            if (portrait) {
                newHeight += longAxisStartPadding + longAxisEndPadding;
            } else {
                newHeight += shortAxisStartPadding + shortAxisEndPadding;
            }
            if (debug) {
                Log.d(TAG, "onMeasure() got max line num:" + (maxLine + 1) + " height:" + newHeight);
            }
        }
        
        setMeasuredDimension(widthSpecSize, newHeight);
    }
    
    /**
     * Sizes one child outside a full measure pass, using the gaps from the last onMeasure. It
     * passes the portrait padding order and getWidth() whatever the current orientation.
     */
    public void measureChild(View child) {
        final int cellWidth = this.cellWidth;
        final int cellHeight = this.cellHeight;
        
        ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
        lp.setup(cellWidth, cellHeight, widthGap, heightGap, shortAxisStartPadding,
                longAxisStartPadding, getChildCount(), getWidth(), this);
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
    
    int getCellHeight() {
        return cellHeight;
    }
    
    /**
     * Column count for the current orientation; getCountY below gives the row count.
     */
    int getCountX() {
        return portrait ? countX : countY;
    }
    
    int getCountY() {
        return portrait ? countY : countX;
    }
    
    /**
     * Positions come entirely from the params filled during measuring. l, t, r and b are not used,
     * and GONE children keep their old bounds.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
                
                int x = lp.x;
                int y = lp.y;
                
                if (debug) {
                    Log.d(TAG, "onLayout() i:" + i + " count:" + count + " child: " + child);
                    Log.d(TAG, "onLayout() l: " + x + ", t: " + y + ", w: " + lp.width + ", h: " + lp.height);
                }
                child.layout(x, y, x + lp.width, y + lp.height);
            }
        }
    }

    /**
     * onMeasure recomputes the gaps; cell size and paddings are fixed at construction from
     * attributes.
     */
    private int widthGap;
    private int heightGap;
    private int cellWidth;
    private int cellHeight;
    private int longAxisStartPadding;
    private int longAxisEndPadding;
    private int shortAxisStartPadding;
    private int shortAxisEndPadding;
    /**
     * Counts as declared for portrait, with countX cells on the short axis and countY on the long
     * one; getCountX and getCountY give them for the current orientation.
     */
    int countX;
    int countY;
    /**
     * Index of this grid within its parent, set on attach. dropChild rejects items whose ItemInfo
     * names another screen.
     */
    int screenIndex = 0;
    
    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CellLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into the CellLayout styleable; sizes default to 10 px and
        // counts to 4.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CellLayout, defStyle, 0);

        cellWidth = a.getDimensionPixelSize(0, 10);
        cellHeight = a.getDimensionPixelSize(1, 10);

        longAxisStartPadding = a.getDimensionPixelSize(2, 10);

        longAxisEndPadding = a.getDimensionPixelSize(3, 10);

        shortAxisStartPadding = a.getDimensionPixelSize(4, 10);

        shortAxisEndPadding = a.getDimensionPixelSize(5, 10);

        countX = a.getInt(6, 4);
        countY = a.getInt(7, 4);

        a.recycle();

        setAlwaysDrawnWithCacheEnabled(false);

        // Sized max by max so that [x][y] indices fit in either orientation.
        if (occupied == null) {
            int max = countX > countY ? countX : countY;
            occupied = new boolean[max][max];
        }

        // Four variants with mirrored angles and durations from 100 to 120 ms; startWobble never
        // gives two consecutive views the same one.
        wobbleAnims[0] = createWobble(-2, 2, 110);
        wobbleAnims[1] = createWobble(2, -2, 120);
        wobbleAnims[2] = createWobble(2.25f, -2, 100);
        wobbleAnims[3] = createWobble(-2.25f, 2, 110);
    }
    
    /**
     * Stops any wobble before the view is removed.
     */
    @Override
    public void removeView(View child) {
        child.clearAnimation();
        super.removeView(child);
    }
    
    /**
     * After a touch on empty space, the candidate spans around the touched cell are computed here
     * on the first read, and later reads reuse them until the next touch.
     */
    @Override
    public CellInfo getTag() {
        final CellInfo info = (CellInfo) super.getTag();
        if (tagDirty && info.valid) {
            final int xt = portrait ? this.countX : this.countY;
            final int yt = portrait ? this.countY : this.countX;
            final boolean[][] occupied = this.occupied;
            
            markOccupied(xt, yt, occupied, null);
            searchFromCell(info, info.cellX, info.cellY, xt, yt, occupied);
            tagDirty = false;
        }
        return info;
    }
    
    /**
     * Passes the focused child's drawing rect, in the child's own coordinates, to
     * requestRectangleOnScreen on this layout.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (child != null) {
            Rect r = new Rect();
            child.getDrawingRect(r);
            requestRectangleOnScreen(r);
        }
    }

    /**
     * Finds an earlier cell for child. Starting just before the trailing free run, it walks
     * backwards in reading order to the first cell that is empty or already holds child, writes it
     * to holder and returns true. It returns false when another child holds the last cell, when
     * the walk passes (0, 0), or when the whole grid is free. Example with 4 columns, others at
     * (0,0) and (2,0), and child at (3,0): the run starts at (3,0), (2,0) is taken, so holder
     * becomes (1,0).
     */
    private boolean moveToPreviousCell(View child, int[] holder) {
        int[] xy = new int[2];
        findFirstFree(xy, child);
        int destCellX = xy[0];
        int destCellY = xy[1];
        
        if (destCellX == -1 || destCellY == -1) {
            return false;
        }
        
        int countX = portrait ? this.countX : this.countY;
        int x = destCellX - 1;
        int y = destCellY;
        while (true) {
            if (x < 0) {
                x = countX - 1;
                y--;
                if (y < 0) {
                    return false;
                }
            }
            
            View c = getChildAtCell(x, y);
            if (c == null || c == child) {
                holder[0] = x;
                holder[1] = y;
                return true;
            }
            x--;
        }
    }
    
    /**
     * Returns a new array holding the next cell in reading order, leaving xy unchanged. Example
     * with countX 4: (3, 0) gives (0, 1), and stepping past the last row gives (-1, -1).
     */
    int[] nextCell(int[] xy) {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        int[] cell = new int[] { xy[0], xy[1] };
        cell[0]++;
        if (cell[0] >= countX) {
            cell[0] = 0;
            cell[1]++;
        }
        if (cell[1] >= countY) {
            cell[0] = -1;
            cell[1] = -1;
        }
        return cell;
    }
    
    // Drops a child that may still belong to another parent; point receives the
    // pixel position of its new cell, or -1 when the child keeps its cell.
    void relocate(View child, int[] point) {
        if (child != null) {
            resetDropState();
            cancelPush();
            
            if (indexOfChild(child) < 0) {
                if (child.getParent() != null && child.getParent() instanceof ViewGroup) {
                    ((ViewGroup) child.getParent()).removeView(child);
                }
                addView(child);
            }
            final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            int[] target = new int[] { lp.cellX, lp.cellY };
            
            // Only a child that is last in reading order is pulled back to an earlier hole.
            // Failing that, it goes to the start of the trailing free run, which is (-1, -1) when
            // another child holds the last cell, and the cell then stays unchanged.
            if (isLastOccupied(child) && !moveToPreviousCell(child, target)) {
                findFirstFree(target, child);
            }
            
            boolean moved;
            if ((lp.cellX == target[0] && lp.cellY == target[1]) || target[0] == -1 || target[1] == -1) {
                moved = false;
            } else {
                lp.cellX = target[0];
                lp.cellY = target[1];
                moved = true;
            }
            
            // Clears the flag that startDrag set.
            lp.isDirty = false;
            
            if (moved) {
                cellToPoint(lp.cellX, lp.cellY, point);
            } else {
                point[0] = -1;
                point[1] = -1;
            }
            
            if (editMode) {
                startWobble(child);
            } else {
                // A child from a grid in edit mode (an open folder's) drops its buttons here.
                ((AppIcon) child).hideButtons(false);
            }
            // The child is saved even when its cell did not change.
            launcher.modelWriter.addPendingView(child);
            launcher.modelWriter.save();
            
            child.requestLayout();
            invalidate();
        }
    }
    
    boolean dropChild(View child, int[] touch) {
        if (child != null) {
            resetDropState();
            
            int indexOfChild = indexOfChild(child);
            if (indexOfChild < 0) addView(child);
            // touch receives the final target cell; a null touch is replaced by a local array, so
            // the caller cannot read that cell.
            if (touch == null) {
                touch = new int[2];
            }
            final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
            touch[0] = lp.cellX;
            touch[1] = lp.cellY;
            
            // Unlike relocate, the child is always pulled back to the nearest earlier
            // free cell, falling back to the start of the trailing free run.
            if (!moveToPreviousCell(child, touch))
                findFirstFree(touch, child);
            
            if (!((lp.cellX == touch[0] && lp.cellY == touch[1]) || touch[0] == -1 || touch[1] == -1)) {
                lp.cellX = touch[0];
                lp.cellY = touch[1];
            }
            
            lp.isDirty = false;
            
            if (editMode) {
                startWobble(child);
            }
            // An item whose ItemInfo screen differs from this grid's index is removed and false is
            // returned without saving; a null child returns true.
            if (((ItemInfo) child.getTag()).screen != screenIndex) {
                if (indexOfChild(child) >= 0) { 
                    removeView(child);
                }
                Log.e(TAG, "=============error in drop ,remove view ");
                return false;
            }
            launcher.modelWriter.addPendingView(child);
            launcher.modelWriter.save();
            
            child.requestLayout();
            invalidate();
        }
        return true;
    }
    
    /**
     * Pulls the origin back so the span ends inside the grid; only the far edges are clamped.
     * Example: with countX 4 and w 2, xy[0] 3 becomes 2.
     */
    void clampToBounds(int w, int h, int[] xy) {
        int countX = portrait ? this.countX : this.countY;
        int countY = portrait ? this.countY : this.countX;
        
        if (xy[0] + w > countX) {
            xy[0] = countX - w;
        }
        
        if (xy[1] + h > countY) {
            xy[1] = countY - h;
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The screen number is this grid's index among its parent's children, so the parent must
        // be a ViewGroup.
        touchState.screen = ((ViewGroup) getParent()).indexOfChild(this);
        screenIndex = touchState.screen;
    }
    
    /**
     * Seeding lastDropCell with the child's own cell means the first moveViewTo over that cell is
     * not treated as entering a new cell. Pending moves and pushes are cancelled, and the wobble
     * is stopped.
     */
    void startDrag(View child) {
        final ItemLayoutParams lp = (ItemLayoutParams) child.getLayoutParams();
        lp.isDirty = true;
        resetDropState();
        
        lastDropCell[0] = lp.cellX;
        lastDropCell[1] = lp.cellY;
        cancelMove();
        cancelPush();
        child.clearAnimation();
    }
    
    /**
     * Scratch rect for the hit tests in onInterceptTouchEvent.
     */
    private final Rect hitRect = new Rect();

}
