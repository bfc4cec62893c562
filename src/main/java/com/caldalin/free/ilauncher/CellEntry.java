/*
 * A static pool, locked on itself, lets callers re-use entries instead of allocating new ones.
 */
package com.caldalin.free.ilauncher;

import java.util.ArrayList;

/**
 * A vacant span of cells. Entries are pooled: obtain takes one from the pool (or makes one),
 * release puts it back, up to 100 kept.
 */
class CellEntry {
    private static final int POOL_LIMIT = 100;
    private static final ArrayList<CellEntry> pool = new ArrayList<CellEntry>(POOL_LIMIT);

    int cellX;
    int cellY;
    int spanX;
    int spanY;

    static CellEntry obtain() {
        synchronized (pool) {
            if (!pool.isEmpty()) {
                // Taking from the end avoids shifting the list. A pooled entry keeps its old cell
                // values, so callers set all four fields.
                return pool.remove(pool.size() - 1);
            }
        }
        return new CellEntry();
    }

    void release() {
        synchronized (pool) {
            // Beyond the limit the entry is simply left for the garbage collector.
            if (pool.size() < POOL_LIMIT) {
                pool.add(this);
            }
        }
    }

    @Override
    public String toString() {
        return "CellEntry[x=" + cellX + ", y=" + cellY + ", spanX=" + spanX + ", spanY=" + spanY + "]";
    }
}
