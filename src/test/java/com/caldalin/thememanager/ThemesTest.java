/*
 * Tests theme handling through the launcher's own entry points: icon rendering via the
 * application's IconCache and IconRenderer, the ThemeInfo screen with its background "theme_parse"
 * loader threads, applying and uninstalling a theme, and folder themes on external storage. setUp
 * clears the renderer and the TextCanvas record. It then installs a real test theme package whose
 * values set the calendar sizes, colours and bold flags, and whose drawables give one preview, a
 * folder icon and calendar artwork. Loads hand results from other threads to the main looper, so
 * tests use waitFor to alternate idling and sleeping until a condition holds. They join the
 * loaders before checking for leftover threads or crashes.
 */
package com.caldalin.thememanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.caldalin.free.ilauncher.IconRenderer;
import com.caldalin.free.ilauncher.Launcher;
import com.caldalin.free.ilauncher.LauncherApplication;
import com.caldalin.free.ios6.R;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

/**
 * Themes and icon theming as the launcher reaches them: icons through the launcher's IconCache,
 * ThemeInfo opened as the launcher opens it, a theme package installed on the host.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Position 0 of the theme list is the app's built-in theme and position 1 the installed test
     * theme.
     */
    static final String BUILT_IN = "com.caldalin.free.ios6";
    static final String THEME = "com.caldalin.theme.test";
    /**
     * Content table holding one background-colour index per icon name; the mask tests count its
     * rows.
     */
    static final Uri ICON_COLORS = Uri.parse("content://com.caldalin.free.ilauncher.settings/iconcolor");

    /** Records the text drawn on canvases (the calendar icon's weekday and date). */
    @Implements(value = Canvas.class, isInAndroidSdk = false)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static and shared by every shadowed canvas, so setUp clears it; entries read "text@size"
         * with the size truncated, e.g. "14@28".
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            texts.add(text + "@" + (int) paint.getTextSize());
        }
    }

    private LauncherApplication app;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
        // Clears the renderer so icons or a theme cached by an earlier test are not reused.
        IconRenderer.clear();
        TextCanvas.texts.clear();
        // The values give weekday 11px at 13px and date 30px at 44px, a bold weekday and two
        // colours; the single preview_icons_0 is why the screen's previews settle at size 1.
        ThemesHostPackages.install(app, THEME,
                "<string name=\"application_name\">Test theme</string>"
                        + "<dimen name=\"weekday_size\">11px</dimen><dimen name=\"weekday_vertical\">13px</dimen>"
                        + "<dimen name=\"date_size\">30px</dimen><dimen name=\"date_vertical\">44px</dimen>"
                        + "<string name=\"weekday_bold\">true</string><string name=\"date_bold\">false</string>"
                        + "<color name=\"weekday_color\">#FF0000FF</color><color name=\"date_color\">#FF00FF00</color>",
                "preview_icons_0=wallpaper103.png", "icon_folder=icon_mask0_bg.png",
                "com_android_apple_calendar_launchactivity=icon_mask1_bg.png");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idle plus a 10 ms sleep, about five seconds; the last idle and the
        // assert make a timeout fail here rather than later.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private String renderAppIcon(String className) {
        // The shadow bitmap's description lists the drawables it was composed from, in drawing
        // order, which the tests match by resource name.
        return shadowOf(renderedIcon(className)).getDescription();
    }

    private Bitmap renderedIcon(String className) {
        // The package "com.example.app" is not installed; only the class name picks themed artwork
        // or a stored colour.
        ActivityInfo info = new ActivityInfo();
        info.packageName = "com.example.app";
        info.name = className;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = info;
        // Goes through the cache, which returns the same bitmap for a component until icons are
        // rendered afresh, as the reload test relies on.
        return app.getIconCache().getIcon(new ComponentName(info.packageName, className), resolve);
    }

    private int iconColorRows(String name) {
        Cursor c = app.getContentResolver().query(ICON_COLORS, new String[] {"color"}, "name=?",
                new String[] {name}, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    private ActivityController<ThemeInfo> themesScreen(int position) {
        // Runs the full lifecycle up to resume; buildThemesScreen alone leaves the activity
        // unstarted for the test that must hold its lock first.
        return buildThemesScreen(position).setup();
    }

    private ActivityController<ThemeInfo> buildThemesScreen(int position) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(BUILT_IN);
        urls.add(THEME);
        // The position travels as a String extra, and the list holds the built-in theme before the
        // test theme.
        Intent intent = new Intent(app, ThemeInfo.class)
                .putExtra("position", String.valueOf(position)).putStringArrayListExtra("mUrlList", urls);
        return Robolectric.buildActivity(ThemeInfo.class, intent);
    }

    private ThemeInfo openThemes(int position) throws InterruptedException {
        ThemeInfo info = themesScreen(position).get();
        waitFor(() -> info.previews.size() == 1);
        return info;
    }

    private static String title(ThemeInfo info) {
        return ((TextView) info.findViewById(R.id.tv_title)).getText().toString();
    }

    // Job 1 and the mask/border rule: themed artwork by class name, else the app icon, masked on a
    // coloured background only when the icon_mask setting is on; the border is always drawn.
    @Test
    public void iconsUseThemeArtworkElseAppIconMaskedOnlyWhenSettingIsOn() {
        // Artwork is found by class name, lowercased with dots as underscores:
        // "com.android.camera.Camera" gives com_android_camera_camera, drawn without the border.
        String camera = renderAppIcon("com.android.camera.Camera");
        assertTrue(camera, camera.contains("drawable/com_android_camera_camera"));
        assertFalse(camera, camera.contains("icon_border"));

        // With no artwork the app icon gets only the border, and without the mask no colour is
        // stored for it.
        String plain = renderAppIcon("com.example.app.Plain");
        assertTrue(plain, plain.contains("drawable/icon_border"));
        assertFalse(plain, plain.contains("_bg") || plain.contains("drawable/icon_mask"));
        assertEquals(0, iconColorRows("com.example.app.Plain"));

        prefs.edit().putBoolean("icon_mask", true).commit();
        String masked = renderAppIcon("com.example.app.Masked");
        // The order is background, mask, border; the space after "icon_mask" separates the plain
        // mask from the icon_maskN_bg backgrounds, with N from 0 to 4, and one colour row is
        // stored for the new name.
        assertTrue(masked, masked.matches("(?s).*drawable/icon_mask[0-4]_bg.*drawable/icon_mask .*drawable/icon_border.*"));
        assertEquals(1, iconColorRows("com.example.app.Masked"));
    }

    // Rule: the background colour stored for a name is reused, and nothing new is stored.
    @Test
    public void storedBackgroundColourIsReused() {
        prefs.edit().putBoolean("icon_mask", true).commit();
        ContentValues values = new ContentValues();
        values.put("name", "com.example.app.Stored");
        values.put("color", 3);
        // Stores colour 3 for the name before rendering, so the icon must use icon_mask3_bg and
        // the row count stays at 1.
        app.getContentResolver().insert(ICON_COLORS, values);
        String icon = renderAppIcon("com.example.app.Stored");
        assertTrue(icon, icon.contains("drawable/icon_mask3_bg"));
        assertEquals(1, iconColorRows("com.example.app.Stored"));
    }

    // Rule: the calendar icon carries the weekday and the date, in the built-in theme's sizes.
    @Test
    @Config(shadows = TextCanvas.class)
    public void calendarIconCarriesWeekdayAndDate() {
        Bitmap icon = IconRenderer.createThemedIcon(app, "com.android.calendar.LaunchActivity", null);
        // The calendar class maps to its own artwork, and exactly two texts are drawn: the weekday
        // at size 9, whose text depends on date and locale, then the day of the month at 28, e.g.
        // "14@28" on the 14th.
        assertTrue(shadowOf(icon).getDescription().contains("com_android_apple_calendar_launchactivity"));
        assertEquals(2, TextCanvas.texts.size());
        assertTrue(TextCanvas.texts.get(0).endsWith("@9"));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "@28", TextCanvas.texts.get(1));
    }

    // Job 2: title and preview of each theme, previous/next within the list, delete only for
    // installed themes, dots, full screen and back out of it, back.
    @Test
    public void themesScreenShowsEachThemeAndItsPreview() throws Exception {
        ThemeInfo info = openThemes(0);
        assertEquals("Default theme", title(info));
        // The built-in theme has one preview page and one dot; delete stays hidden and left is
        // disabled at the first position.
        assertEquals(1, info.gallery.getAdapter().getCount());
        assertEquals(1, info.pageIndicator.getChildCount());
        assertEquals(View.GONE, info.findViewById(R.id.btn_delete).getVisibility());
        assertFalse(info.findViewById(R.id.btn_left).isClickable());

        info.findViewById(R.id.btn_right).performClick();
        // Right loads the test theme; the wait covers both its title and its preview.
        waitFor(() -> info.previews.size() == 1 && "Test theme".equals(title(info)));
        assertEquals(THEME, info.theme.mThemeId);
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_delete).getVisibility());
        assertTrue(info.findViewById(R.id.btn_left).isClickable());
        // At the last position right is disabled, and a further right click leaves the theme
        // unchanged.
        assertFalse(info.findViewById(R.id.btn_right).isClickable());
        info.findViewById(R.id.btn_right).performClick();
        assertEquals(THEME, info.theme.mThemeId);

        info.findViewById(R.id.btn_left).performClick();
        // Back to the first theme; once its loader is joined, no theme_parse thread may remain
        // alive.
        waitFor(() -> "Default theme".equals(title(info)));
        // Each load's thread ends with its load.
        joinThemeLoads();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            assertFalse(t.getName().equals("theme_parse"));
        }

        // A gallery click enters full screen by adding fullScreenGallery to the layout; back, or a
        // click in the full-screen gallery itself, removes it again.
        info.gallery.performItemClick(null, 0, 0);
        assertTrue(info.fullScreen);
        assertSame(info.layout, info.fullScreenGallery.getParent());
        info.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(info.fullScreen);
        assertNull(info.fullScreenGallery.getParent());
        info.gallery.performItemClick(null, 0, 0);
        info.fullScreenGallery.performItemClick(null, 0, 0);
        assertFalse(info.fullScreen);
        assertNull(info.fullScreenGallery.getParent());

        info.findViewById(R.id.btn_back).performClick();
        assertTrue(info.isFinishing());
    }

    /**
     * Finds loaders by the thread name "theme_parse" and waits up to 5 s for each; a thread
     * started after the snapshot is not joined.
     */
    private static void joinThemeLoads() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("theme_parse")) {
                t.join(5000);
            }
        }
    }

    // Back while themes load: the refresh one load has queued and the preview the next one still
    // hands over find the screen closed, and nothing crashes.
    @Test
    public void backWhileThemeLoadsClosesQuietly() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler given = Thread.getDefaultUncaughtExceptionHandler();
        // Any uncaught exception on any thread, loaders included, is collected instead of lost;
        // the given handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ActivityController<ThemeInfo> screen = themesScreen(1);
            // Left starts one load and, once it is joined, right starts another; back and destroy
            // then land while that second load runs.
            screen.get().findViewById(R.id.btn_left).performClick();
            joinThemeLoads();
            screen.get().findViewById(R.id.btn_right).performClick();
            screen.get().findViewById(R.id.btn_back).performClick();
            screen.pause().stop().destroy();
            joinThemeLoads();
            // Delivers whatever the loaders queued for the now destroyed screen; any crash from
            // that ends up in the list.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(given);
        }
        // Comparing with an empty list prints the collected crashes if there are any.
        assertEquals(List.of(), crashes);
    }

    // Another theme chosen while one loads: the preview the left theme still hands over is not
    // shown with the chosen one.
    @Test
    public void themeLeftWhileLoadingShowsOnlyTheChosenPreview() throws Exception {
        // Only built, not set up, so the test can take the activity's monitor before any load
        // starts.
        ActivityController<ThemeInfo> screen = buildThemesScreen(1);
        ThemeInfo info = screen.get();
        // Holding the screen, the first theme's load waits at its hand-over until Left is pressed.
        synchronized (info) {
            screen.setup();
            // BLOCKED means the loader is waiting to enter a monitor, the one held here, so Left
            // is pressed while the test theme's preview is still on its way.
            waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(
                    t -> t.getName().equals("theme_parse") && t.getState() == Thread.State.BLOCKED));
            info.findViewById(R.id.btn_left).performClick();
        }
        joinThemeLoads();
        shadowOf(Looper.getMainLooper()).idle();
        // After release the stale preview must be dropped: the default title shows with a single
        // gallery entry.
        assertEquals("Default theme", title(info));
        assertEquals(1, info.gallery.getAdapter().getCount());
    }

    // A theme whose preview has the thumbnail's size shows it again when the screen is reopened.
    @Test
    public void thumbSizedPreviewShowsAgainAfterReopening() throws Exception {
        // Reinstalls the test package with only a thumbnail-sized preview; the second install
        // builds a new APK.
        ThemesHostPackages.install(app, THEME, "<string name=\"application_name\">Test theme</string>",
                "preview_icons_0=preview_icons_0.png");
        ActivityController<ThemeInfo> first = themesScreen(1);
        waitFor(() -> first.get().previews.size() == 1);
        // Destroying the first screen must not recycle the bitmap the reopened screen shows.
        first.pause().stop().destroy();
        assertFalse(((Bitmap) openThemes(1).previews.get(0)).isRecycled());
    }

    // Job 3 and the apply rule: progress dialog, the theme written to the launcher's own
    // preferences with its calendar style, the active theme follows; no launcher: the toast.
    @Test
    @Config(shadows = TextCanvas.class)
    public void applyWritesLauncherPreferencesAndActivatesTheme() throws Exception {
        // Before applying, the active theme has no icon_folder bitmap; the test theme has one, so
        // its appearance afterwards proves the switch.
        assertNull(ThemeManager.getInstance(app, "ACTIVE_THEME").getBitmap("icons", "icon_folder"));
        ThemeInfo info = openThemes(1);
        info.findViewById(R.id.btn_install).performClick();
        ShadowDialog progress = shadowOf(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ThemeProgressDialog);
        // installing is cleared when the apply ends; by then the dialog is gone, and with no
        // launcher running the error toast shows.
        waitFor(() -> !info.installing);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.apply_theme_error_msg), ShadowToast.getTextOfLatestToast());

        assertEquals(THEME, prefs.getString("theme", null));
        // Values come from the theme's resources: "11px" is stored as 11, bold "true" as a
        // boolean, and #FF00FF00 as the int 0xFF00FF00.
        assertEquals(11, prefs.getInt("weekday_size", 0));
        assertEquals(44, prefs.getInt("date_vertical", 0));
        assertTrue(prefs.getBoolean("weekday_bold", false));
        assertEquals(0xFF00FF00, prefs.getInt("date_color", 0));
        assertEquals(THEME, IconRenderer.getThemePackage(app));
        assertNotNull(ThemeManager.getInstance(app, "ACTIVE_THEME").getBitmap("icons", "icon_folder"));
        IconRenderer.createThemedIcon(app, "com.android.calendar.LaunchActivity", null);
        // Reuses the first entry's own weekday text, so the list must hold exactly this render's
        // two draws, now at the theme's sizes 11 and 30.
        assertEquals(List.of(TextCanvas.texts.get(0).split("@")[0] + "@11",
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + "@30"), TextCanvas.texts);
    }

    // Job 3 with the launcher running: after the components, its reloadTheme redraws the icons
    // (the icon cache is rendered afresh) and no error shows.
    @Test
    public void applyReloadsRunningLauncher() throws Exception {
        Robolectric.buildActivity(Launcher.class).setup();
        waitFor(() -> app.getLauncher() != null);
        // Rendered once before applying so the cached bitmap's identity can be compared
        // afterwards.
        Bitmap before = renderedIcon("com.android.camera.Camera");
        ThemeInfo info = openThemes(1);
        info.findViewById(R.id.btn_install).performClick();
        waitFor(() -> !info.installing);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(THEME, prefs.getString("theme", null));
        // A different bitmap object from the cache shows the icons were rendered afresh after the
        // apply.
        assertFalse(before == renderedIcon("com.android.camera.Camera"));
    }

    // Job 4: delete asks first, then opens the system uninstaller for the theme package.
    @Test
    public void deleteAsksThenUninstallsThemePackage() throws Exception {
        ThemeInfo info = openThemes(1);
        info.findViewById(R.id.btn_delete).performClick();
        // Cancelling the confirmation starts nothing; confirming opens the system uninstaller for
        // the theme's package URI.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());

        info.findViewById(R.id.btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent uninstall = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:" + THEME, uninstall.getDataString());
    }

    // Job 5: a folder theme reads description.xml and finds its images below the folder; the
    // preloader prepares the folder themes on storage.
    @Test
    public void folderThemeReadsDescriptionAndFindsImages() throws Exception {
        // A theme folder under external storage: description.xml gives the title (tag "Title"),
        // author and version, icons sit under icons/hd and the preview under drawable.
        File dir = new File(Environment.getExternalStorageDirectory(), "caldalin/theme/sample");
        new File(dir, "icons/hd").mkdirs();
        new File(dir, "drawable").mkdirs();
        Files.write(new File(dir, "description.xml").toPath(),
                "<theme><Title>Sample</Title><author>Me</author><version>2</version></theme>".getBytes());
        Files.copy(Paths.get("src/main/res/drawable/icon_mask2_bg.png"), new File(dir, "icons/hd/com_example_app.png").toPath());
        Files.copy(Paths.get("src/main/res/drawable/wallpaper103.png"), new File(dir, "drawable/preview_icons_0.png").toPath());

        ThemeIcons theme = ThemeManager.createTheme(app, dir.getPath());
        theme.loadThemeInfo();
        assertEquals("Sample", theme.appName);
        assertEquals("Me", theme.author);
        assertEquals("2", theme.version);
        // "com.example.App" is found as icons/hd/com_example_app.png, lowercased with dots as
        // underscores.
        assertTrue(theme.hasEntry("icons", "com.example.App"));
        // A .jpg added directly under icons after loading is found too, so entries are not fixed
        // when the theme info is loaded.
        Files.copy(Paths.get("src/main/res/drawable/icon_mask2_bg.png"), new File(dir, "icons/com_example_jpg.jpg").toPath());
        assertTrue(theme.hasEntry("icons", "com.example.Jpg"));
        assertNotNull(theme.getDrawable("icons", "com.example.App"));
        assertNull(theme.getDrawable("icons", "com.example.other"));

        // Constructed with false, the preloader loads nothing; with true it prepares the folder
        // themes asynchronously, hence the wait.
        assertFalse(new ThemePreloader(app, false).isLoaded);
        ThemePreloader preloader = new ThemePreloader(app, true);
        waitFor(() -> preloader.isLoaded);
        assertEquals(32, preloader.mBitmap.getWidth());
    }
}
