/*
 * Drives the launcher's home-screen views in Robolectric and checks their results. Some tests
 * inflate a bare page and work through its cell searches and touch hit tests. Others start the
 * whole Launcher through ViewsTestSupport, act on its workspace, folders, dock and drag
 * controller, and then wait for the saved favorites rows to match. Several tests rely on the page
 * layout that support class waits for: page 1 holds com.b.Main, com.c.Main and Utilities, and
 * screen 0 is the search page.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.caldalin.free.ios6.R;

/** The rules under the home-screen jobs: cells, reflow, folders and the saved places. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsRulesTest {

    /**
     * Puts a 1x1 icon at each given cell of a freshly inflated page. It then measures and lays the
     * page out at exactly 320x374, so that cellToPoint and touch hit tests work on real sizes. The
     * full-grid case below takes 16 icons, so the page is 4x4.
     */
    private static CellLayout grid(int[]... cells) {
        Context context = RuntimeEnvironment.getApplication();
        CellLayout page = (CellLayout) LayoutInflater.from(context).inflate(R.layout.workspace_screen, null);
        for (int[] c : cells) {
            AppIcon icon = new AppIcon(context);
            icon.setLayoutParams(new ItemLayoutParams(c[0], c[1], 1, 1));
            page.addView(icon);
        }
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(374, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 320, 374);
        return page;
    }

    @Test
    public void occupiedCellsAndVacantSearch() {
        CellLayout page = grid(new int[] { 0, 0 }, new int[] { 1, 0 }, new int[] { 3, 0 }, new int[] { 0, 1 });
        int[] xy = new int[2];
        // With (0,0), (1,0), (3,0) and (0,1) taken, a row-by-row search gives (2,0) as the first
        // free 1x1 cell.
        assertTrue(page.computeVacancies(null, null).findVacantCell(xy, 1, 1));
        assertArrayEquals(new int[] { 2, 0 }, xy);
        // A 2x1 item needs two free cells side by side in one row. Row 0 has only (2,0) free, and
        // (0,1) is taken, so the first fit is (1,1) to (2,1).
        assertTrue(page.computeVacancies(null, null).findVacantCell(xy, 2, 1));
        assertArrayEquals(new int[] { 1, 1 }, xy);
        boolean[][] occupied = new boolean[4][4];
        // The view passed in, the icon at (0,0), is left out of the marks, so its cell reads as
        // free.
        page.markOccupied(4, 4, occupied, page.getChildAt(0));
        assertFalse(occupied[0][0]);
        assertTrue(occupied[1][0] && occupied[3][0] && occupied[0][1]);
        // Even with (0,0) free, 2x1 still lands at (1,1): (0,0) is next to the taken (1,0), and
        // (2,0) is next to the taken (3,0).
        assertTrue(CellLayout.findEmptySpace(xy, 2, 1, 4, 4, occupied));
        assertArrayEquals(new int[] { 1, 1 }, xy);
        // The same vacancies from the flat row-major copy; the nearest free cell to a point.
        CellInfo fromFlat = page.computeVacancies(page.getOccupiedFlat(), null);
        int[] point = new int[2];
        // The nearest-area search starts from the pixel origin of cell (3,3), which is free, so it
        // returns that same cell.
        page.cellToPoint(3, 3, point);
        assertArrayEquals(new int[] { 3, 3 }, page.findNearestArea(point[0], point[1], 1, 1, fromFlat, null));
        // A full grid has no vacancy and the search leaves xy as it was.
        CellLayout full = grid();
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                AppIcon icon = new AppIcon(RuntimeEnvironment.getApplication());
                icon.setLayoutParams(new ItemLayoutParams(x, y, 1, 1));
                full.addView(icon);
            }
        }
        // A sentinel value proves that a failed search leaves the output array untouched.
        xy[0] = -7;
        assertFalse(full.computeVacancies(null, null).findVacantCell(xy, 1, 1));
        assertEquals(-7, xy[0]);
    }

    @Test
    public void touchPublishesTheTouchedCell() {
        CellLayout page = grid(new int[] { 0, 0 });
        int[] p = new int[2];
        page.cellToPoint(2, 1, p);
        // The touch lands 5 px inside the empty cell (2,1). The tag is expected to be a valid
        // CellInfo with no view, that cell's coordinates and a non-empty list of vacancies.
        page.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0] + 5, p[1] + 5, 0));
        CellInfo info = page.getTag();
        assertTrue(info.valid);
        assertNull(info.cellView);
        assertEquals(2, info.cellX);
        assertEquals(1, info.cellY);
        assertTrue(info.entries.size() > 0);
        assertFalse(page.isTouchHit());
        // The point (20,20) falls inside the icon at cell (0,0), so the tag now names that icon
        // and the touch counts as a hit.
        page.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        assertSame(page.getChildAt(0), page.getTag().cellView);
        assertTrue(page.isTouchHit());
    }

    @Test
    public void gapsCloseUpAndTheNewCellsAreSaved() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon b = ViewsTestSupport.icon(page, "com.b.Main");
        AppIcon c = ViewsTestSupport.icon(page, "com.c.Main");
        AppIcon util = ViewsTestSupport.icon(page, "Utilities");
        page.removeView(ViewsTestSupport.icon(page, "com.a.Main"));
        // After com.a.Main is removed, clearReorder and 400 ms of frames let the later icons move
        // left. Utilities is expected to stay at (3,0) while com.b and com.c take (0,0) and (1,0).
        page.clearReorder();
        t.idle(400);
        assertEquals("0,0", ViewsTestSupport.cellText(b));
        assertEquals("1,0", ViewsTestSupport.cellText(c));
        assertEquals("3,0", ViewsTestSupport.cellText(util));
        // The stored rows must follow the new cells too, on screen 1 in container -100.
        t.assertRow(b, -100, 1, 0, 0);
        t.assertRow(util, -100, 1, 3, 0);
    }

    @Test
    public void folderTakesOnlyNewAppsUpToTwelve() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        // com.b.Main is swapped for a folder icon, whose bubble text view is the FolderIcon drop
        // target.
        AppIcon folder = t.workspace.replaceWithFolder(page, ViewsTestSupport.icon(page, "com.b.Main"));
        FolderIcon target = (FolderIcon) folder.getBubbleText();
        UserFolderInfo info = target.getFolderInfo();
        CellInfo drag = new CellInfo();
        drag.cellView = ViewsTestSupport.icon(page, "com.c.Main");
        // A workspace icon wrapped in CellInfo, not yet in the folder, is accepted.
        assertTrue(target.acceptDrop(null, 0, 0, 0, 0, null, drag));
        // An item already in the folder is refused, as is Utilities after it.
        assertFalse(target.acceptDrop(null, 0, 0, 0, 0, null, info.contents.get(0)));
        drag.cellView = ViewsTestSupport.icon(page, "Utilities");
        assertFalse(target.acceptDrop(null, 0, 0, 0, 0, null, drag));
        drag.cellView = ViewsTestSupport.icon(page, "com.c.Main");
        // Padding the contents to 12 makes the folder full, so even the app accepted earlier is
        // refused.
        while (info.contents.size() < 12) {
            info.add(new ShortcutInfo());
        }
        assertFalse(target.acceptDrop(null, 0, 0, 0, 0, null, drag));
    }

    @Test
    public void currentScreenIsSavedAndRestored() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        t.workspace.addScreens(1);
        t.workspace.setCurrentScreen(2);
        t.idle(600);
        Parcelable state = t.workspace.onSaveInstanceState();
        // Writing the state to a Parcel and reading it back checks that it really survives
        // parceling, not just that the object is kept.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        Parcelable back = parcel.readParcelable(WorkspaceSavedState.class.getClassLoader());
        // Moving to screen 1 first means the restore has to change something for the checks below
        // to pass.
        t.workspace.setCurrentScreen(1);
        t.idle(600);
        t.workspace.onRestoreInstanceState(back);
        assertEquals(2, t.workspace.getCurrentScreen());
        // The page indicator must follow the restored screen as well.
        assertEquals(2, t.launcher.indicator.getLevel());
    }

    @Test
    public void removingAnEmptyMiddlePageRenumbersTheLaterOnes() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        // addScreens(2) returns the new last page, screen 3. Moving com.c there leaves screens 1
        // and 2. Edit mode then has screen 2 empty in the middle.
        CellLayout last = t.workspace.addScreens(2);
        t.idle(100);
        AppIcon c = ViewsTestSupport.icon(t.page(1), "com.c.Main");
        t.page(1).removeView(c);
        last.addViewAtCell(c, new int[] { 0, 0 });
        t.assertRow(c, -100, 3, 0, 0);
        t.workspace.setCurrentScreen(3);
        t.idle(600);
        t.workspace.enterEditMode();
        // Leaving edit mode drops the empty page: 3 pages remain, and the former screen 3 becomes
        // screen 2, both in its screenIndex and in the stored row.
        t.workspace.exitEditMode(false);
        assertEquals(3, t.workspace.getChildCount());
        assertSame(last, c.getParent());
        assertEquals(2, last.screenIndex);
        t.assertRow(c, -100, 2, 0, 0);
        // The page on show moves down with the others and stays the current one.
        t.idle(600);
        assertEquals(2, t.workspace.getCurrentScreen());
        // The scroll must end on the renumbered page, at its left edge.
        assertEquals(last.getLeft(), t.workspace.getScrollX());
    }

    @Test
    public void droppedChildOfAnotherScreenIsTakenOutEvenAtIndexZero() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        View first = page.getChildAt(0);
        ((ItemInfo) first.getTag()).screen = 5;
        assertFalse(page.dropChild(first, null));
        assertNull(first.getParent());
    }

    @Test
    public void dropChecksWithoutDragInfoOrOnTheSearchPage() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        // Without drag info the item counts as 1x1; the search page has no cells to take it.
        assertTrue(t.launcher.dock.acceptDrop(null, 0, 0, 0, 0, null, null));
        t.workspace.setCurrentScreen(0);
        t.idle(600);
        assertFalse(t.workspace.acceptDrop(null, 0, 0, 0, 0, null, null));
    }

    /** A drop target that writes down the calls it gets. */
    static class Recorder extends View implements DropTarget, DragSource {
        /**
         * One log is shared by all recorders, so it keeps the order of calls across targets.
         */
        final StringBuilder log;
        final String name;
        boolean full;

        Recorder(Context context, String name, StringBuilder log) {
            super(context);
            this.name = name;
            this.log = log;
        }

        private void note(String call) {
            log.append(name).append('.').append(call).append(' ');
        }

        public void onDragExit(DragSource s, int x, int y, int xo, int yo, DragView o, Object info, DropTarget next) {
            // Logs the name of the target the drag moves on to, so the expected string shows each
            // hand-over.
            note("exit>" + ((Recorder) next).name);
        }

        public boolean acceptDrop(DragSource s, int x, int y, int xo, int yo, DragView o, Object info) {
            note("accept");
            return true;
        }

        public void onDrop(DragSource s, int x, int y, int xo, int yo, DragView o, Object info) {
            // Logs the touch point less the x and y offsets. In the drag test the finger goes down
            // at 30,40 and lifts at 70,80, which gives place@40,40.
            note("place@" + (x - xo) + "," + (y - yo));
        }

        public boolean isFull(Object info) {
            return full;
        }

        public void onDragEnter(DragSource s, int x, int y, int xo, int yo, DragView o, Object info) {
            note("enter");
        }

        public void onDragOver(DragSource s, int x, int y, int xo, int yo, DragView o, Object info) {
            note("over");
        }

        public void onDragEnd(View target, boolean success, Object info, DragView o) {
            note("end:" + ((Recorder) target).name + "," + success + "," + info);
        }
    }

    @Test
    public void dragControllerCallsTargetsByTheirBodiesLastAddedFirstAndSkipsFullOnes() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        StringBuilder log = new StringBuilder();
        Recorder source = new Recorder(t.launcher, "src", log);
        Recorder under = new Recorder(t.launcher, "under", log);
        Recorder top = new Recorder(t.launcher, "top", log);
        // Both targets cover the same area, and top is added last, so it is checked first. While
        // it reports full, the drag falls through to under.
        top.full = true;
        t.launcher.dragLayer.addView(source, new android.widget.FrameLayout.LayoutParams(100, 100));
        t.launcher.dragLayer.addView(under, new android.widget.FrameLayout.LayoutParams(320, 300));
        t.launcher.dragLayer.addView(top, new android.widget.FrameLayout.LayoutParams(320, 300));
        t.idle(50);
        DragController controller = new DragController(t.launcher);
        t.launcher.dragLayer.setDragController(controller);
        controller.addDropTarget(under);
        controller.addDropTarget(top);
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 40, 0);
        controller.onInterceptTouchEvent(down);
        controller.startDrag(source, source, "info", DragController.DRAG_ACTION_MOVE, false);
        // The source hides while it is dragged and shows again once the drag ends.
        assertEquals(View.INVISIBLE, source.getVisibility());
        controller.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 60, 0));
        // Once top is no longer full, the next move hands the drag from under to top, and the
        // release drops it there. The source then gets onDragEnd with success true and the
        // original info.
        top.full = false;
        controller.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 70, 80, 0));
        controller.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 70, 80, 0));
        assertEquals("src.exit>under under.enter under.over under.exit>top top.enter top.over top.over top.accept "
                + "top.place@40,40 src.end:top,true,info ", log.toString());
        assertEquals(View.VISIBLE, source.getVisibility());
        assertFalse(controller.isDragging());
    }

    @Test
    public void newAppsFillThePageThenGoToANewOne() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        java.util.ArrayList<AppInfo> apps = new java.util.ArrayList<AppInfo>();
        for (int i = 0; i < 12; i++) {
            android.content.pm.ResolveInfo ri = new android.content.pm.ResolveInfo();
            ri.activityInfo = new android.content.pm.ActivityInfo();
            ri.activityInfo.name = "New" + i;
            ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
            ri.activityInfo.applicationInfo.packageName = "com.n" + i;
            ri.activityInfo.packageName = "com.n" + i;
            apps.add(new AppInfo(ri, t.launcher.iconCache));
        }
        // A placeholder row of the first app's package (in a folder) lends its container to it alone.
        android.content.ContentValues placeholder = new android.content.ContentValues();
        // A row with container 7777 and an intent for com.n0 already exists. New0 is expected to
        // take that container, while New1 and the rest go to -100.
        placeholder.put("container", 7777);
        placeholder.put("intent", new android.content.Intent().setClassName("com.n0", "com.n0").toUri(0));
        t.launcher.getContentResolver().insert(FavoritesContent.CONTENT_URI, placeholder);
        t.workspace.addApps(apps);
        t.idle(100);
        // Page 1 fills up to 16 icons, a full 4x4 grid. The one app left over, the twelfth, opens
        // a new third screen and is saved there as screen 2.
        assertEquals(16, t.page(1).getChildCount());
        assertEquals(7777, ((ItemInfo) ViewsTestSupport.icon(t.page(1), "New0").getTag()).container);
        assertEquals(-100, ((ItemInfo) ViewsTestSupport.icon(t.page(1), "New1").getTag()).container);
        assertEquals(3, t.workspace.getChildCount());
        assertEquals(1, t.page(2).getChildCount());
        View last = t.page(2).getChildAt(0);
        assertSame(apps.get(11).componentName, ((ShortcutInfo) last.getTag()).intent.getComponent());
        assertEquals(2, ((ItemInfo) last.getTag()).screen);
        // The row is written by a separate thread, so the container is polled until it reads -100.
        assertTrue(ViewsTestSupport.awaitContainer(((ItemInfo) last.getTag()).id, -100) == -100);
    }
}
