/*
 * Drives the wallpaper activities in Robolectric and checks what each screen lists, which activity
 * it starts and what gets set as wallpaper. Fake wallpaper apps are added to the shadow package
 * manager, a pack can be installed through ThemesHostPackages, and background loads are awaited by
 * idling the main looper. choose() chains the grid into the chooser, as a user's tap would.
 */
package com.caldalin.easywallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import com.caldalin.free.ios6.R;
import com.caldalin.thememanager.ThemesHostPackages;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * The wallpaper screens as the launcher opens them (WallpaperGroup, then the built-in grid and the
 * chooser); what is set is recorded by WallpaperShadowManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperShadowManager.class)
public class WallpaperTest {
    /**
     * The wallpaper pack: the store link names it, and installing it adds its wallpapers to the
     * grid.
     */
    static final String PACK = "com.caldalin.free.wallpaper.ios";

    private Context app;
    private ActivityController<WallpaperChooser> shown;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shadow's fields are static and outlive a test, so they are cleared before each one.
        WallpaperShadowManager.resource = 0;
        WallpaperShadowManager.bitmap = null;
    }

    /**
     * Makes pkg/cls look like a wallpaper app by giving it an ACTION_SET_WALLPAPER filter.
     */
    private void addSetWallpaperActivity(String pkg, String cls) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName component = new ComponentName(pkg, cls);
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SET_WALLPAPER);
        // Activities reached by an implicit startActivity must declare CATEGORY_DEFAULT in their
        // filter.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(component, filter);
    }

    /**
     * Polls done up to 500 times, idling the main looper and sleeping 10 ms each round (about 5
     * seconds), so results posted by background loads get delivered; the final assertion fails the
     * test on timeout.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private WallpaperChooser choose(int position) {
        WallpaperGrid grid = Robolectric.buildActivity(WallpaperGrid.class).setup().get();
        GridView wallpapers = grid.findViewById(R.id.wallpapers);
        // A null view, with the position doubling as the id, is enough to fire the grid's item
        // click listener.
        wallpapers.performItemClick(null, position, position);
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The controller is kept in shown so a test can pause and resume the chooser.
        shown = Robolectric.buildActivity(WallpaperChooser.class, intent).setup();
        return shown.get();
    }

    // Job 1 and the listing rule: the other apps that set wallpapers, this app's own entries left
    // out; a row starts its app, the built-in row opens the grid, back closes.
    @Test
    public void groupListsOtherWallpaperAppsAndOpensGrid() {
        // Three wallpaper apps are registered, one of them in this app's own package; only the two
        // others must be listed.
        addSetWallpaperActivity(app.getPackageName(), "com.caldalin.easywallpaper.OtherOwnPicker");
        addSetWallpaperActivity("com.example.gallery", "com.example.gallery.Picker");
        addSetWallpaperActivity("com.example.live", "com.example.live.Picker");
        WallpaperGroup group = Robolectric.buildActivity(WallpaperGroup.class,
                new Intent(app, WallpaperGroup.class)).setup().get();
        ViewGroup list = group.findViewById(R.id.list);
        assertEquals(2, list.getChildCount());

        list.getChildAt(0).performClick();
        Intent started = shadowOf(group).getNextStartedActivity();
        assertEquals(Intent.ACTION_SET_WALLPAPER, started.getAction());
        // The row started its own app's activity, whose class name is the row's title.
        assertTrue(started.getComponent().getPackageName().startsWith("com.example."));
        assertEquals(((TextView) list.getChildAt(0).findViewById(R.id.title)).getText(),
                started.getComponent().getClassName());

        // The built-in row is the set button, and it opens WallpaperGrid.
        group.findViewById(R.id.set).performClick();
        assertEquals(WallpaperGrid.class.getName(), shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        group.findViewById(R.id.backbutton).performClick();
        assertTrue(group.isFinishing());
    }

    // Job 2: the built-in wallpapers; without the pack the online button opens its store page.
    @Test
    public void gridShowsBuiltInWallpapersAndOffersThePack() {
        WallpaperGrid grid = Robolectric.buildActivity(WallpaperGrid.class).setup().get();
        GridView wallpapers = grid.findViewById(R.id.wallpapers);
        // With no pack installed there are two built-in wallpapers, and item 0 shows the
        // wallpaper100_small thumbnail.
        assertEquals(2, wallpapers.getAdapter().getCount());
        ImageView first = (ImageView) wallpapers.getAdapter().getView(0, null, wallpapers);
        assertEquals(R.drawable.wallpaper100_small, shadowOf(first.getDrawable()).getCreatedFromResId());

        View online = grid.findViewById(R.id.onlinebutton);
        assertEquals(View.VISIBLE, online.getVisibility());
        online.performClick();
        Intent store = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link ends with the store's details?id= query for the pack.
        assertTrue(store.getDataString().endsWith("details?id=" + PACK));
        grid.findViewById(R.id.backbutton).performClick();
        assertTrue(grid.isFinishing());
    }

    // Rule: of the pack's wallpapers only those with a thumbnail are listed, after the built-in
    // ones; choosing one sets the pack's image as the home wallpaper.
    @Test
    public void packWallpapersNeedThumbnailAndSetHomeBitmap() throws Exception {
        // The pack lists sea and sky; only sea has a _small thumbnail, so sky is dropped and the
        // grid has 2 built-in plus 1 = 3 items.
        ThemesHostPackages.install(app, PACK,
                "<string-array name=\"wallpapers\"><item>sea</item><item>sky</item></string-array>",
                "sea=wallpaper103.png", "sea_small=wallpaper103_small.png", "sky=wallpaper100.png");
        WallpaperGrid grid = Robolectric.buildActivity(WallpaperGrid.class).setup().get();
        assertEquals(3, ((GridView) grid.findViewById(R.id.wallpapers)).getAdapter().getCount());
        // With the pack installed, the online button is hidden.
        assertEquals(View.GONE, grid.findViewById(R.id.onlinebutton).getVisibility());

        // Position 2 is the first item after the two built-ins, the pack's sea wallpaper.
        WallpaperChooser chooser = choose(2);
        // Coming back to the chooser loads the preview again; the pack's image stays usable.
        waitFor(() -> chooser.mBitmap != null);
        // Pausing and resuming starts a fresh preview load; once loadTask is null it has finished,
        // and the held bitmap must not be recycled.
        shown.pause().resume();
        waitFor(() -> chooser.loadTask == null);
        assertFalse(chooser.mBitmap.isRecycled());
        chooser.findViewById(R.id.set).performClick();
        // Pack images go through setBitmap, so the recorded bitmap, not the resource id, holds the
        // result.
        assertEquals(32, WallpaperShadowManager.bitmap.getWidth());
        assertTrue(chooser.isFinishing());
    }

    // Job 3 and the lock-screen rule: the preview loads; with the lock screen off Set sets the
    // home wallpaper at once, with it on Set opens the home / lock / both menu first.
    @Test
    public void chooserPreviewsAndSetsHomeMenuOnlyWithLockScreen() throws Exception {
        // Built-in position 1 maps to wallpaper103, which is set by resource id.
        WallpaperChooser chooser = choose(1);
        waitFor(() -> chooser.mBitmap != null);
        // The preview is shown as a BitmapDrawable once it has loaded.
        assertTrue(((ImageView) chooser.findViewById(R.id.wallpaper)).getDrawable() instanceof BitmapDrawable);
        chooser.findViewById(R.id.set).performClick();
        assertEquals(R.drawable.wallpaper103, WallpaperShadowManager.resource);
        assertTrue(chooser.isFinishing());
        // Setting the wallpaper at once finishes the chooser with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());

        WallpaperShadowManager.resource = 0;
        // commit writes the lockscreen flag synchronously, so the next chooser reads it as on.
        app.getSharedPreferences("launcher.sharedpreferences", 0).edit().putBoolean("lockscreen", true).commit();
        WallpaperChooser menuChooser = choose(0);
        View menu = menuChooser.findViewById(R.id.menu);
        menuChooser.findViewById(R.id.set).performClick();
        // With the lock screen on, Set only opens the menu: nothing is set and the chooser stays
        // open.
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals(0, WallpaperShadowManager.resource);
        assertFalse(menuChooser.isFinishing());
        menuChooser.findViewById(R.id.cancelall).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        // After cancelall the menu stays visible until the main looper's clock moves on; after one
        // second it is GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, menu.getVisibility());

        menuChooser.findViewById(R.id.set).performClick();
        // Home screen from the menu sets position 0's wallpaper100 by resource id and finishes;
        // bitmap stays null because setBitmap was never used.
        menuChooser.findViewById(R.id.homescreen).performClick();
        assertEquals(R.drawable.wallpaper100, WallpaperShadowManager.resource);
        assertTrue(menuChooser.isFinishing());
        assertNull(WallpaperShadowManager.bitmap);
    }
}
