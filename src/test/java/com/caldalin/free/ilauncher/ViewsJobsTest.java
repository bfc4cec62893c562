/*
 * Robolectric tests that drive a running Launcher with touch sequences through ViewsTestSupport
 * and check both the views and the stored favorites rows. Each test builds its own
 * ViewsTestSupport t and then uses its workspace, pages, icons and gesture helpers. After a
 * gesture, a test idles for a set time so that animations and posted work finish before the
 * assertions. assertRow compares an item's stored row with the expected container, screen and
 * cell. awaitContainer and awaitRow wait until a row's container, or the row's existence, reaches
 * the expected value. Native graphics mode gives the folder test bitmaps with real pixels to read.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.caldalin.free.ios6.R;
import org.robolectric.annotation.GraphicsMode;

/** The jobs of the home-screen views, through touches on the running Launcher. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsJobsTest {

    @Test
    public void swipePagesAndIndicatorFollows() throws Exception {
        // The fixture starts on screen 1, and addScreens(1) makes three screens, as the
        // indicator's count shows. A swipe from x 300 to x 20 moves forward one screen, and the
        // indicator's level follows the current screen.
        ViewsTestSupport t = new ViewsTestSupport();
        t.workspace.addScreens(1);
        assertEquals(1, t.workspace.getCurrentScreen());
        t.swipe(300, 20);
        assertEquals(2, t.workspace.getCurrentScreen());
        assertEquals(2, t.launcher.indicator.getLevel());
        assertEquals(3, t.launcher.indicator.getScreenCount());
        // Two swipes the other way go from screen 2 back to screen 0, and the indicator's level
        // returns to 0.
        t.swipe(20, 300);
        t.swipe(20, 300);
        assertEquals(0, t.workspace.getCurrentScreen());
        assertEquals(0, t.launcher.indicator.getLevel());
    }

    @Test
    public void tapStartsTheAppOrTellsTheWallpaper() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        int[] p = ViewsTestSupport.center(ViewsTestSupport.icon(t.page(1), "com.b.Main"));
        // A down, 50 ms of looper time, then an up at the icon's centre acts as a tap. The next
        // started intent names the tapped icon's package.
        t.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        t.idle(50);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(50);
        Intent started = shadowOf(t.launcher).getNextStartedActivity();
        assertEquals("com.b", started.getComponent().getPackageName());
        // A tap on an empty cell goes to the wallpaper instead.
        ViewsShadowWallpaperManager.commands.clear();
        // Cell 2,2 of page 1 is empty here, so the tap goes to the wallpaper as a command carrying
        // the tap point, in the form "android.wallpaper.tap@x,y", and no activity starts.
        int[] empty = ViewsTestSupport.cellCenter(t.page(1), 2, 2);
        t.touch(MotionEvent.ACTION_DOWN, empty[0], empty[1]);
        t.touch(MotionEvent.ACTION_UP, empty[0], empty[1]);
        t.idle(50);
        assertEquals("android.wallpaper.tap@" + empty[0] + "," + empty[1], ViewsShadowWallpaperManager.commands.get(0));
        assertNull(shadowOf(t.launcher).getNextStartedActivity());
    }

    @Test
    public void longPressEntersEditModeAndBackLeavesIt() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon b = ViewsTestSupport.icon(t.page(1), "com.b.Main");
        // pressAndHold returns the touch point, and the up ends the long press. Edit mode animates
        // the icon, shows its first edit button and raises the workspace's child count from 2 to
        // 3. Back brings the count back to 2 and hides the button.
        int[] p = t.pressAndHold(b);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(100);
        assertTrue(t.page(1).isInEditMode());
        assertNotNull(b.getAnimation());
        assertEquals(3, t.workspace.getChildCount());
        assertTrue(ViewsTestSupport.buttons(b)[0].isShown());
        t.launcher.onBackPressed();
        t.idle(100);
        assertFalse(t.page(1).isInEditMode());
        assertFalse(ViewsTestSupport.buttons(b)[0].isShown());
        assertEquals(2, t.workspace.getChildCount());
    }

    @Test
    public void dragIconToAnotherCellIsSaved() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon a = ViewsTestSupport.icon(page, "com.a.Main");
        // After the drop the icon is visible again on the same page, its cell text reads "2,2",
        // and its row records container -100, screen 1, cell 2,2.
        t.drag(a, ViewsTestSupport.cellCenter(page, 2, 2));
        assertEquals(View.VISIBLE, a.getVisibility());
        assertSame(page, a.getParent());
        assertEquals("2,2", ViewsTestSupport.cellText(a));
        t.assertRow(a, -100, 1, 2, 2);
    }

    @Test
    public void dragOntoTheLeftOfAnIconPushesItAside() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon b = ViewsTestSupport.icon(page, "com.b.Main");
        AppIcon c = ViewsTestSupport.icon(page, "com.c.Main");
        int[] target = ViewsTestSupport.center(b);
        // The drop point is a third of an icon's width left of b's centre, so c takes b's cell 1,0
        // and b is pushed right to 2,0. Both new positions are saved to the rows.
        t.drag(c, new int[] { target[0] - b.getWidth() / 3, target[1] });
        assertEquals("1,0", ViewsTestSupport.cellText(c));
        assertEquals("2,0", ViewsTestSupport.cellText(b));
        t.assertRow(b, -100, 1, 2, 0);
        t.assertRow(c, -100, 1, 1, 0);
    }

    @Test
    public void dragIconToTheDockAndBack() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        // The dock holds one CellLayout at index 0. A drop at the dock's centre moves the icon
        // into it, and its row gets container -101 and screen 0. Dragging it back to cell 0,1 of
        // page 1 stores container -100 and screen 1 again.
        CellLayout dockPage = (CellLayout) t.launcher.dock.getChildAt(0);
        AppIcon a = ViewsTestSupport.icon(t.page(1), "com.a.Main");
        int[] dock = ViewsTestSupport.center(t.launcher.dock);
        t.drag(a, dock);
        assertSame(dockPage, a.getParent());
        assertEquals(View.VISIBLE, a.getVisibility());
        t.assertRow(a, -101, 0, -1, -1);
        t.drag(a, ViewsTestSupport.cellCenter(t.page(1), 0, 1));
        assertSame(t.page(1), a.getParent());
        t.assertRow(a, -100, 1, -1, -1);
    }

    @Test
    public void dockIconPressedOnTheSearchPageGoesHomeAndDropsThere() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon a = ViewsTestSupport.icon(t.page(1), "com.a.Main");
        // The icon is first put in the dock. Back and a swipe then move the workspace to screen 0,
        // the search page. Dragging the dock icon from there switches the workspace to screen 1,
        // and the drop lands on page 1.
        t.drag(a, ViewsTestSupport.center(t.launcher.dock));
        t.launcher.onBackPressed();
        t.swipe(20, 300);
        assertEquals(0, t.workspace.getCurrentScreen());
        t.drag(a, new int[] { 160, 150 });
        assertEquals(1, t.workspace.getCurrentScreen());
        assertSame(t.page(1), a.getParent());
        t.assertRow(a, -100, 1, -1, -1);
    }

    @Test
    public void dragToTheEdgeMovesTheIconToTheNextPage() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon a = ViewsTestSupport.icon(t.page(1), "com.a.Main");
        // A 2 px move starts the drag, and six steps carry it to x 315 at the right edge. Holding
        // there for 1200 ms lets the workspace move to screen 2. The drop at x 200 then lands the
        // icon at cell 0,0 of page 2, and the row saves screen 2, cell 0,0.
        int[] from = t.pressAndHold(a);
        t.touch(MotionEvent.ACTION_MOVE, from[0] + 2, from[1] + 2);
        t.moveTo(from, new int[] { 315, 150 }, 6);
        t.idle(1200);
        t.touch(MotionEvent.ACTION_MOVE, 200, 150);
        t.idle(100);
        t.touch(MotionEvent.ACTION_UP, 200, 150);
        t.idle(800);
        assertEquals(2, t.workspace.getCurrentScreen());
        assertSame(t.page(2), a.getParent());
        assertEquals("0,0", ViewsTestSupport.cellText(a));
        t.assertRow(a, -100, 2, 0, 0);
    }

    @Test
    public void dropOnIconMakesFolderAndDropOnFolderAddsToIt() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon a = ViewsTestSupport.icon(page, "com.a.Main");
        AppIcon b = ViewsTestSupport.icon(page, "com.b.Main");
        AppIcon c = ViewsTestSupport.icon(page, "com.c.Main");
        int[] over = ViewsTestSupport.center(b);
        // The drag hovers over b's centre for 700 ms before a 1 px move and the up, which turns
        // the drop into folder creation. Both icons leave the page, the new icon labelled "Folder"
        // holds both items, and both rows' containers become the folder's id.
        int[] from = t.pressAndHold(a);
        t.touch(MotionEvent.ACTION_MOVE, from[0] + 2, from[1] + 2);
        t.moveTo(from, over, 6);
        t.idle(700);
        t.touch(MotionEvent.ACTION_MOVE, over[0] + 1, over[1]);
        t.idle(50);
        t.touch(MotionEvent.ACTION_UP, over[0] + 1, over[1]);
        t.idle(500);
        AppIcon folder = ViewsTestSupport.icon(page, "Folder");
        assertTrue(folder.isFolderIcon());
        UserFolderInfo info = (UserFolderInfo) folder.getTag();
        assertEquals(2, info.contents.size());
        assertTrue(info.contents.contains(b.getTag()) && info.contents.contains(a.getTag()));
        assertNull(a.getParent());
        assertNull(b.getParent());
        t.assertRow(folder, -100, 1, -1, -1);
        assertEquals(info.id, ViewsTestSupport.awaitContainer(((ItemInfo) a.getTag()).id, info.id));
        assertEquals(info.id, ViewsTestSupport.awaitContainer(((ItemInfo) b.getTag()).id, info.id));

        // A plain drag onto the folder's centre adds c as a third item, takes it off the page and
        // re-parents its row to the folder.
        t.drag(c, ViewsTestSupport.center(folder));
        assertEquals(3, info.contents.size());
        assertNull(c.getParent());
        assertEquals(info.id, ViewsTestSupport.awaitContainer(((ItemInfo) c.getTag()).id, info.id));
    }

    @Test
    public void folderOpensRenamesLetsAnIconOutAndGoesWhenEmpty() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon b = ViewsTestSupport.icon(page, "com.b.Main");
        // replaceWithFolder turns b into a one-item folder directly, with no drag; the grid shown
        // later holds b's own item.
        AppIcon folder = t.workspace.replaceWithFolder(page, b);
        // The resources keep the arrow's art cached while the folder opens twice.
        BitmapDrawable arrowArt = (BitmapDrawable) t.launcher.getResources().getDrawable(R.drawable.folder_indicator);
        t.idle(100);
        int[] p = ViewsTestSupport.center(folder);
        // A tap on the folder icon opens it. The open folder's content has the grid as its first
        // child, and the grid holds one icon carrying b's tag.
        t.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(500);
        FolderView open = t.launcher.getOpenFolder();
        assertTrue(open instanceof UserFolder);
        CellLayout grid = (CellLayout) open.getContent().getChildAt(0);
        assertEquals(1, grid.getChildCount());
        AppIcon inside = (AppIcon) grid.getChildAt(0);
        assertSame(b.getTag(), inside.getTag());

        // The name typed into the label editor reaches the folder icon's bubble text once
        // hideLabelEditor(true) runs.
        open.showLabelEditor();
        open.labelEditor.setText("Games");
        open.hideLabelEditor(true);
        assertEquals("Games", folder.getBubbleText().getText().toString());
        // A tap on the screenshot around the folder closes it; a tap on the icon opens it again.
        t.touch(MotionEvent.ACTION_DOWN, 160, 30);
        t.touch(MotionEvent.ACTION_UP, 160, 30);
        t.idle(800);
        assertNull(t.launcher.getOpenFolder());
        assertNull(open.getParent());
        t.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(500);
        open = t.launcher.getOpenFolder();
        grid = (CellLayout) open.getContent().getChildAt(0);
        inside = (AppIcon) grid.getChildAt(0);
        // The arrow under the label is drawn again, not left blank, on the second opening.
        Bitmap arrow = ((BitmapDrawable) ((ImageView) ReflectionHelpers.getField(open, "labelIndicator"))
                .getDrawable()).getBitmap();
        // Every pixel of the arrow is read, and at least one with a non-zero alpha byte (value >>>
        // 24) shows that the arrow was drawn. The cached drawable's paint must still have no
        // transfer mode.
        int[] px = new int[arrow.getWidth() * arrow.getHeight()];
        arrow.getPixels(px, 0, arrow.getWidth(), 0, 0, arrow.getWidth(), arrow.getHeight());
        assertTrue(java.util.Arrays.stream(px).anyMatch(c -> c >>> 24 != 0));
        assertNull(arrowArt.getPaint().getXfermode());

        // Dragging the only item out to cell 0,3 closes the folder and removes its icon. awaitRow
        // returns null once the folder's row is gone, and the item's row moves to container -100
        // on screen 1.
        t.drag(inside, ViewsTestSupport.cellCenter(page, 0, 3));
        assertNull(t.launcher.getOpenFolder());
        assertNull(folder.getParent());
        assertSame(page, inside.getParent());
        assertNull(ViewsTestSupport.awaitRow(((ItemInfo) folder.getTag()).id, null));
        t.assertRow(inside, -100, 1, -1, -1);
    }

    @Test
    public void longPressInAnOpenFolderRenamesIt() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon folder = t.workspace.replaceWithFolder(t.page(1), ViewsTestSupport.icon(t.page(1), "com.b.Main"));
        // A long press on the item inside the open folder shows the label editor. Back then
        // commits the new text both to the folder icon and to the folder's own row, which is read
        // back through its item uri.
        int[] p = t.pressAndHold(t.openFolder(folder).getChildAt(0));
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(100);
        FolderView open = t.launcher.getOpenFolder();
        assertTrue(open.labelEditor.isShown());
        open.labelEditor.setText("Games");
        t.launcher.onBackPressed();
        assertEquals("Games", folder.getBubbleText().getText().toString());
        Cursor c = t.launcher.getContentResolver().query(FavoritesContent.getContentUri(
                ((ItemInfo) folder.getTag()).id, false), new String[] { "title" }, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("Games", c.getString(0));
        c.close();
    }

    @Test
    public void lastIconOutOfAFolderLeavesEachIconItsOwnCell() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        CellLayout page = t.page(1);
        AppIcon folder = t.workspace.replaceWithFolder(page, ViewsTestSupport.icon(page, "com.b.Main"));
        t.idle(100);
        // Dropping a onto the folder gives it two items, b's and a's. The first of them is then
        // dragged out to cell 0,3, so one item stays in the folder.
        t.drag(ViewsTestSupport.icon(page, "com.a.Main"), ViewsTestSupport.center(folder));
        CellLayout grid = t.openFolder(folder);
        t.drag(grid.getChildAt(0), ViewsTestSupport.cellCenter(page, 0, 3));
        // The last one jumps onto the left of an icon that moves up a cell once the folder goes.
        int[] from = t.pressAndHold(grid.getChildAt(0)), to = ViewsTestSupport.cellCenter(page, 1, 0);
        // A 2 px move in two steps starts the drag, and the drop lands 20 px left of the centre of
        // cell 1,0.
        t.moveTo(from, new int[] { from[0] + 2, from[1] + 2 }, 2);
        t.touch(MotionEvent.ACTION_MOVE, to[0] - 20, to[1]);
        t.idle(100);
        t.touch(MotionEvent.ACTION_UP, to[0] - 20, to[1]);
        t.idle(1000);
        assertNull(folder.getParent());
        java.util.Set<String> cells = new java.util.HashSet<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Each remaining child must sit in a different cell, and t.dump() is the failure
            // message. Every child's row must be on container -100, screen 1.
            assertTrue(t.dump(), cells.add(ViewsTestSupport.cellText(page.getChildAt(i))));
            t.assertRow(page.getChildAt(i), -100, 1, -1, -1);
        }
    }

    @Test
    public void iconOutOfAFolderShowsNoEditButtonsOutsideEditMode() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon b = ViewsTestSupport.icon(t.page(1), "com.b.Main");
        AppIcon folder = t.workspace.replaceWithFolder(t.page(1), b);
        AppIcon inside = (AppIcon) t.openFolder(folder).getChildAt(0);
        // The drag out of the folder happens outside edit mode, so the page stays out of edit mode
        // and the icon's first edit button stays hidden.
        t.drag(inside, ViewsTestSupport.cellCenter(t.page(1), 0, 3));
        assertSame(t.page(1), inside.getParent());
        assertFalse(t.page(1).isInEditMode());
        assertFalse(ViewsTestSupport.buttons(inside)[0].isShown());
    }

    @Test
    public void liveFolderOpensItsList() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        // ViewsLiveProvider is registered under the views.live authority, which matches info.uri.
        // The icon is built by hand: its bubble is the live-folder icon, its tag is the info, and
        // clicks go to the launcher. It is then placed on the workspace.
        Robolectric.setupContentProvider(ViewsLiveProvider.class, "views.live");
        LiveFolderInfo info = new LiveFolderInfo();
        info.title = "Live";
        info.displayMode = 2;
        info.uri = Uri.parse("content://views.live/items");
        AppIcon icon = new AppIcon(t.launcher);
        icon.setBubbleText(LiveFolderIcon.createIcon(R.layout.live_folder_icon, t.launcher, null, info));
        icon.setLauncher(t.launcher);
        icon.setTag(info);
        icon.setOnClickListener(t.launcher);
        ((IconInfo) info).icon = icon;
        t.workspace.addViewToScreen(icon, 1, 0, 2, 1, 1, false);
        t.idle(100);
        int[] p = ViewsTestSupport.center(icon);
        t.touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(100);
        // Polls up to 100 times, each time sleeping 20 ms and idling 50 ms, until the open
        // folder's grid has two children. The first child's label comes from the provider's first
        // row, "Row one".
        for (int i = 0; i < 100 && ((CellLayout) t.launcher.getOpenFolder().getContent().getChildAt(0)).getChildCount() < 2; i++) {
            Thread.sleep(20);
            t.idle(50);
        }
        FolderView open = t.launcher.getOpenFolder();
        assertTrue(open instanceof LiveFolder);
        CellLayout grid = (CellLayout) open.getContent().getChildAt(0);
        assertEquals(2, grid.getChildCount());
        assertEquals("Row one", ((AppIcon) grid.getChildAt(0)).getBubbleText().getText().toString());
    }

    @Test
    public void editModeButtonsUninstallAndEdit() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon b = ViewsTestSupport.icon(t.page(1), "com.b.Main");
        int[] p = t.pressAndHold(b);
        t.touch(MotionEvent.ACTION_UP, p[0], p[1]);
        t.idle(100);
        View[] buttons = ViewsTestSupport.buttons(b);
        // The first button starts DeleteApp with a "package_name" extra of "com.b". The second
        // starts ConfigApp and records b as the launcher's view being edited.
        assertTrue(buttons[0].performClick());
        Intent uninstall = shadowOf(t.launcher).getNextStartedActivity();
        assertEquals(DeleteApp.class.getName(), uninstall.getComponent().getClassName());
        assertEquals("com.b", uninstall.getStringExtra("package_name"));
        assertTrue(buttons[1].performClick());
        Intent edit = shadowOf(t.launcher).getNextStartedActivity();
        assertEquals(ConfigApp.class.getName(), edit.getComponent().getClassName());
        assertSame(b, t.launcher.getEditingView());
    }

    @Test
    public void badgeShowsTheCount() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        AppIcon b = ViewsTestSupport.icon(t.page(1), "com.b.Main");
        // The badge is found as a child TextView that is not the BubbleTextView label, and the
        // loop keeps the last one it meets. A count of 5 shows "5" at the
        // app_icon_notify_text_size dimension, and a count of 0 makes it GONE.
        b.setNotifyCount(5, true);
        TextView badge = null;
        for (int i = 0; i < b.getChildCount(); i++) {
            if (b.getChildAt(i) instanceof TextView && !(b.getChildAt(i) instanceof BubbleTextView)) {
                badge = (TextView) b.getChildAt(i);
            }
        }
        assertEquals("5", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(t.launcher.getResources().getDimension(R.dimen.app_icon_notify_text_size),
                badge.getTextSize(), 0.01f);
        b.setNotifyCount(0, false);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void flipEffectIsPickedAndTurnsPages() throws Exception {
        ViewsTestSupport t = new ViewsTestSupport();
        // With useCameraFlipView set, inflating the launcher layout through HomeViewFactory gives
        // a CameraFlipView under the workspace id, as the cast requires. It is sized to 320 by 470
        // and scrolled to x 480, one and a half page widths, and drawing at that point must leave
        // currentAngle at 135.
        t.launcher.useCameraFlipView = true;
        LayoutInflater inflater = LayoutInflater.from(t.launcher).cloneInContext(t.launcher);
        inflater.setFactory(new HomeViewFactory(t.launcher, inflater));
        View root = inflater.inflate(R.layout.launcher, null);
        CameraFlipView flip = (CameraFlipView) root.findViewById(R.id.workspace);
        flip.attachLauncher(t.launcher);
        flip.addScreens(1);
        flip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        flip.layout(0, 0, 320, 470);
        flip.scrollTo(480, 0);
        flip.drawScreens(new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)));
        assertEquals(135f, flip.currentAngle, 0.01f);
    }
}
