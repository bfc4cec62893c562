/*
 * Starts a real Launcher under Robolectric and gives the view tests ways to act on it and check
 * it. The constructor first registers three launchable activities. It then waits, in rounds of
 * clock and wall time, until the model thread has bound page 1 and the recommended apps have
 * settled. All later input goes through touch, which sends MotionEvents to the decor view, with a
 * shared downTime. Timing comes from idle, which advances the main looper in 16 ms frames and
 * calls computeScroll after each one. The row helpers read the favorites provider directly and
 * poll it, since the save thread writes on its own schedule.
 */
package com.caldalin.free.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The running Launcher of the views tests, and the touches made on its window. */
final class ViewsTestSupport {
    final Launcher launcher;
    final Workspace workspace;
    /**
     * Set on each ACTION_DOWN and reused by the later events of the same gesture.
     */
    private long downTime;

    ViewsTestSupport() {
        // Frames wait for the clock, so the endless wobble of edit mode lets the looper go idle.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        // Registers com.a, com.b and com.c with MAIN and LAUNCHER filters, so the launcher finds
        // them as apps to show.
        for (String p : new String[] { "com.a", "com.b", "com.c" }) {
            ComponentName cn = new ComponentName(p, p + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cn);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                    .addIntentFilterForActivity(cn, filter);
        }
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        workspace = launcher.getWorkspace();
        // The model loads on its own thread; the page is bound once it is done.
        for (int i = 0; i < 100 && (launcher.isWorkspaceLocked() || icon(page(1), "com.c.Main") == null); i++) {
            idle(50);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // The recommended apps arrive on their own thread and reload the pages.
            LauncherStart.settle(launcher);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle(50);
        // A finger on the screen puts the window in touch mode, as on a device.
        ReflectionHelpers.callInstanceMethod(launcher.getWindow().getDecorView().getViewRootImpl(),
                "ensureTouchModeLocally", ReflectionHelpers.ClassParameter.from(boolean.class, true));
    }

    /**
     * A text view of every screen with each icon's title and cell, handy in failure messages.
     * Non-page children are printed with no icons.
     */
    String dump() {
        StringBuilder b = new StringBuilder("current " + workspace.getCurrentScreen());
        for (int i = 0; i < workspace.getChildCount(); i++) {
            b.append("\n screen ").append(i).append(':');
            CellLayout page = page(i);
            for (int j = 0; page != null && j < page.getChildCount(); j++) {
                AppIcon icon = (AppIcon) page.getChildAt(j);
                int[] c = cell(icon);
                b.append(' ').append(icon.getBubbleText().getText()).append('@').append(c[0]).append(',').append(c[1]);
            }
        }
        return b.toString();
    }

    /** Runs the main looper for ms of clock time. */
    void idle(long ms) {
        // One frame at a time, so that animators see the clock move.
        for (long t = 0; t < ms; t += 16) {
            // The last step is cut short, so idle(50) runs frames of 16, 16, 16 and 2 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(16, ms - t)));
            workspace.computeScroll();
        }
    }

    CellLayout page(int screen) {
        // Screens that are not CellLayouts, such as the search page, give null. The icon lookup
        // below treats null as having no icons.
        return workspace.getChildAt(screen) instanceof CellLayout ? (CellLayout) workspace.getChildAt(screen) : null;
    }

    /** The icon titled title on the given page, or null. */
    static AppIcon icon(CellLayout page, String title) {
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            AppIcon icon = (AppIcon) page.getChildAt(i);
            // The title is compared with contentEquals because the bubble text is a CharSequence,
            // not always a String.
            if (title.contentEquals(icon.getBubbleText().getText())) {
                return icon;
            }
        }
        return null;
    }

    static int[] cell(View v) {
        ItemLayoutParams lp = (ItemLayoutParams) v.getLayoutParams();
        return new int[] { lp.cellX, lp.cellY };
    }

    /** Window point of the middle of a view. */
    static int[] center(View v) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        return new int[] { loc[0] + v.getWidth() / 2, loc[1] + v.getHeight() / 2 };
    }

    /** Window point of the middle of a cell of a page. */
    static int[] cellCenter(CellLayout page, int x, int y) {
        int[] p = new int[2];
        page.cellToPoint(x, y, p);
        int[] loc = new int[2];
        page.getLocationInWindow(loc);
        // Child 0's size stands in for the size of a cell, so the page must hold at least one
        // icon.
        View any = page.getChildAt(0);
        return new int[] { loc[0] + p[0] + any.getWidth() / 2, loc[1] + p[1] + any.getHeight() / 2 };
    }

    void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent ev = MotionEvent.obtain(downTime, now, action, x, y, 0);
        launcher.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
    }

    /** Moves the finger in steps from one point to another, 20 ms apart. */
    void moveTo(int[] from, int[] to, int steps) {
        for (int i = 1; i <= steps; i++) {
            idle(20);
            // Integer steps from the start point. Going from x 100 to 160 in 6 steps gives 110,
            // 120 and so on up to exactly 160.
            touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / steps,
                    from[1] + (to[1] - from[1]) * i / steps);
        }
    }

    /**
     * Holds a finger on the view until the long press fires (edit mode), then starts dragging it
     * after AppIcon's 200 ms of wall time.
     */
    int[] pressAndHold(View v) throws InterruptedException {
        int[] p = center(v);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        // The clock time lets the long press fire. The real sleep covers AppIcon's 200 ms of wall
        // time before a drag can start.
        idle(1000);
        Thread.sleep(220);
        return p;
    }

    /** Drags the view to a window point and lets go, then lets the animations finish. */
    void drag(View v, int[] to) throws InterruptedException {
        int[] from = pressAndHold(v);
        // A 2 px nudge starts the drag before the long move.
        touch(MotionEvent.ACTION_MOVE, from[0] + 2, from[1] + 2);
        moveTo(from, to, 6);
        idle(100);
        // A repeat move at the target, after a pause, lets the drop target settle on its cell
        // before the finger lifts.
        touch(MotionEvent.ACTION_MOVE, to[0], to[1]);
        idle(100);
        touch(MotionEvent.ACTION_UP, to[0], to[1]);
        idle(1000);
    }

    static String cellText(View v) {
        int[] c = cell(v);
        return c[0] + "," + c[1];
    }

    /** The edit-mode buttons of an icon: the uninstall (top-left) and the config (bottom-left). */
    static View[] buttons(AppIcon icon) {
        View[] result = new View[2];
        for (int i = 0; i < icon.getChildCount(); i++) {
            View child = icon.getChildAt(i);
            if (child instanceof android.widget.ImageView) {
                int[] rules = ((android.widget.RelativeLayout.LayoutParams) child.getLayoutParams()).getRules();
                // A button aligned to the parent's top goes to slot 0, the uninstall button. Any
                // other ImageView goes to slot 1, the config button.
                result[rules[android.widget.RelativeLayout.ALIGN_PARENT_TOP] != 0 ? 0 : 1] = child;
            }
        }
        return result;
    }

    /** Taps a folder icon open and returns the grid of the open folder. */
    CellLayout openFolder(View folder) {
        idle(100);
        int[] p = center(folder);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_UP, p[0], p[1]);
        idle(500);
        // The open folder's grid is taken as the first child of its content view.
        return (CellLayout) launcher.getOpenFolder().getContent().getChildAt(0);
    }

    /** A quick horizontal swipe across the workspace; then the page settles. */
    void swipe(int fromX, int toX) {
        touch(MotionEvent.ACTION_DOWN, fromX, 150);
        moveTo(new int[] { fromX, 150 }, new int[] { toX, 150 }, 5);
        touch(MotionEvent.ACTION_UP, toX, 150);
        idle(1500);
    }

    /**
     * Checks the stored row of an icon's item (screen, cellX, cellY, container); a cell of -1
     * means the icon's present cell. The SaveThread writes on its own, so this waits for it.
     */
    void assertRow(View v, long container, int screen, int cellX, int cellY) throws InterruptedException {
        int[] c = cell(v);
        // A cell of -1 is replaced by the icon's present cell. The order matches row(): screen,
        // cellX, cellY, container.
        long[] expected = { screen, cellX < 0 ? c[0] : cellX, cellY < 0 ? c[1] : cellY, container };
        org.junit.Assert.assertArrayEquals(expected, awaitRow(((ItemInfo) v.getTag()).id, expected));
    }

    /** The row of an item once it equals expected (null: once it is gone), or as it is after 5 s. */
    static long[] awaitRow(long id, long[] expected) throws InterruptedException {
        long[] row = null;
        for (int i = 0; i < 50; i++) {
            row = row(id);
            // With expected null, the wait ends once the row is gone. Either way it gives up after
            // 50 polls 100 ms apart and returns the last row read.
            if (expected == null ? row == null : java.util.Arrays.equals(expected, row)) {
                break;
            }
            Thread.sleep(100);
        }
        return row;
    }

    /** The row of an item's container once it equals container. */
    static long awaitContainer(long id, long container) throws InterruptedException {
        long[] row = null;
        for (int i = 0; i < 50 && (row == null || row[3] != container); i++) {
            // The first read does not sleep. After 50 polls the last value read is returned,
            // whether it matches or not.
            Thread.sleep(i == 0 ? 0 : 100);
            row = row(id);
        }
        // Long.MIN_VALUE marks a row that was never found.
        return row == null ? Long.MIN_VALUE : row[3];
    }

    /** Screen, cellX, cellY and container of an item's row, or null. */
    static long[] row(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                FavoritesContent.CONTENT_URI, null, "_id=?", new String[] { String.valueOf(id) }, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new long[] { c.getLong(c.getColumnIndexOrThrow("screen")),
                    c.getLong(c.getColumnIndexOrThrow("cellX")), c.getLong(c.getColumnIndexOrThrow("cellY")),
                    c.getLong(c.getColumnIndexOrThrow("container")) };
        } finally {
            // The cursor is closed on every path, including the early null return.
            c.close();
        }
    }
}
