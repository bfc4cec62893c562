/*
 * Carries the position and span of one cell on a launcher screen, together with a list of vacant
 * CellEntry areas that CellLayout.searchFromCell fills from an occupancy grid. findVacantCell then
 * picks where an item of a given span can go, and releaseCells hands the entries back and empties
 * the list.
 */
package com.caldalin.free.ilauncher;

import android.graphics.Rect;
import android.view.ContextMenu;
import android.view.View;

import java.util.ArrayList;

/**
 * Describes an occupied cell.
 */
class CellInfo implements ContextMenu.ContextMenuInfo {
    View cellView;

    int screen;
    int cellX;
    int cellY;

    int spanX;
    int spanY;

    /**
     * Holds CellEntry objects; each one is released through releaseCells before the list is
     * cleared.
     */
    final ArrayList entries = new ArrayList(100);
    final Rect tempRect = new Rect();

    int cellIndex;

    boolean valid;
    int prevX;
    int prevY;
    int prevSpanX;
    int prevSpanY;

    /**
     * cells is row-major with x varying fastest: with cellCountX 4, cells[5] becomes
     * asCells[1][1]. A negative cellX or cellY skips the search, resets the previous position and
     * span to Integer.MIN_VALUE and empties the entries.
     */
    void markCells(boolean cells[], int cellCountX, int cellCountY) {
        if (cellX >= 0 && cellY >= 0) {
            int i = 0;
            boolean asCells[][] = new boolean[cellCountX][cellCountY];
            for (int y = 0; y < cellCountY; y++) {
                for (int x = 0; x < cellCountX; x++) {
                    asCells[x][y] = cells[i++];
                }
            }
            CellLayout.searchFromCell(this, cellX, cellY, cellCountX, cellCountY, asCells);
        } else {
            prevX = prevY = Integer.MIN_VALUE;
            prevSpanX = prevSpanY = Integer.MIN_VALUE;
            releaseCells();
        }
    }

    boolean findVacantCell(int[] xy, int spanX, int spanY) {
        return findVacantCellRelease(xy, spanX, spanY, true);
    }
    
    /**
     * Checked in order: the cell's own span if it is large enough, then an entry with exactly the
     * requested span, then the first entry at least that large. xy is written only on success.
     * When release is true the entries are freed whatever the result, so another search needs
     * markCells first.
     */
    boolean findVacantCellRelease(int[] xy, int spanX, int spanY, boolean release) {
        boolean found = false;
        final ArrayList entries = this.entries;
        final int count = entries.size();
        // Check if view fits in the cell's span
        if (this.spanX >= spanX && this.spanY >= spanY) {
            xy[0] = cellX;
            xy[1] = cellY;
            found = true;
        }
        // Look for a tuple with exact span before looking for a larger one
        for (int i = 0; i < count && !found; i++) {
            CellEntry entry = (CellEntry) entries.get(i);
            if (entry.spanX == spanX && entry.spanY == spanY) {
                xy[0] = entry.cellX;
                xy[1] = entry.cellY;
                found = true;
                break;
            }
        }
        // Try with a different span, but only after trying to fit a perfect match
        for (int i = 0; i < count && !found; i++) {
            CellEntry entry = (CellEntry) entries.get(i);
            if (entry.spanX >= spanX && entry.spanY >= spanY) {
                xy[0] = entry.cellX;
                xy[1] = entry.cellY;
                found = true;
                break;
            }
        }
        if(release)
        releaseCells();
        return found;
    }

    void releaseCells() {
        final ArrayList entries = this.entries;
        final int count = entries.size();
        for (int i = 0; i < count; i++) {
            ((CellEntry) entries.get(i)).release();
        }
        entries.clear();
    }

    public String toString() {
        return "Cell[view=" + (cellView == null ? "null" : cellView.getClass()) +
                ", x=" + cellX + ", y=" + cellY + "]";
    }
}
