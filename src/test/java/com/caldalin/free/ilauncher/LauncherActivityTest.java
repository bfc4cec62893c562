/*
 * Starts the real Launcher under Robolectric on a 360 by 640 dp screen and checks its home-screen
 * jobs through its views, the favorites provider rows and the intents it starts. setUp installs
 * the sample apps and redirects the recommended-apps server preference before any start. Each test
 * then calls start or startPro, which build, set up and settle the activity and fill the
 * controller and launcher fields that the helpers read. pages, icon and findUtil walk the
 * workspace pages plus the dock, while row and count query the stored favorites; work posted by
 * clicks and broadcasts runs only when idle or settle is called.
 */
package com.caldalin.free.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.caldalin.easywallpaper.WallpaperGroup;
import com.caldalin.free.ilauncher.license.LicenseChecker;
import com.caldalin.free.ilauncher.license.NoOpLicenseCallback;
import com.caldalin.free.ios6.R;
import com.caldalin.thememanager.ThemeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The Launcher as Robolectric starts it: one test per job of issue 5, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LauncherActivityTest {
    Application app;
    /**
     * Set by start; tests that destroy the activity drive its lifecycle through this controller.
     */
    ActivityController<Launcher> controller;
    Launcher launcher;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Apps are installed before any launcher is built, so they are there when it loads at
        // setup.
        LauncherStart.installApps(app);
        // Nothing listens there: the recommended-apps thread fails at once.
        app.getSharedPreferences(Launcher.PREFS, 0).edit()
                .putString(Launcher.PREF_RECOMMEND_SERVER, "http://127.0.0.1:1").commit();
    }

    void start() throws Exception {
        controller = Robolectric.buildActivity(Launcher.class).setup();
        launcher = controller.get();
        LauncherStart.settle(launcher);
    }

    /** The pro key is installed: no reminder, util folder or recommended apps. */
    void startPro() throws Exception {
        // The key is installed as an ordinary package, so it must precede start for the launcher
        // to see it at setup.
        ModelTestSupport.install(app, Launcher.PRO_KEY_PACKAGE, Launcher.PRO_KEY_PACKAGE + ".Key", "Key");
        start();
    }

    AppIcon icon(String title) {
        // Matches on the visible label, not the package, and returns the first hit across
        // workspace pages and then the dock; tests use a null result to prove an icon was removed.
        for (CellLayout page : pages()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (v instanceof AppIcon && title.equals(String.valueOf(((AppIcon) v).getBubbleText().getText()))) {
                    return (AppIcon) v;
                }
            }
        }
        return null;
    }

    ArrayList<CellLayout> pages() {
        ArrayList<CellLayout> pages = new ArrayList<CellLayout>();
        for (int i = 0; i < launcher.workspace.getChildCount(); i++) {
            if (launcher.workspace.getChildAt(i) instanceof CellLayout) {
                pages.add((CellLayout) launcher.workspace.getChildAt(i));
            }
        }
        // The dock's first child is appended last as one more page, so dock icons are searched
        // too.
        pages.add((CellLayout) launcher.dock.getChildAt(0));
        return pages;
    }

    Cursor row(long id) {
        Cursor c = app.getContentResolver().query(FavoritesContent.CONTENT_URI, null, "_id=?",
                new String[] { String.valueOf(id) }, null);
        // The cursor is left open on its first row; the caller reads it and must close it.
        c.moveToFirst();
        return c;
    }

    int count(String where, String... args) {
        // Counts the rows matching the selection and its arguments, closing the cursor itself.
        Cursor c = app.getContentResolver().query(FavoritesContent.CONTENT_URI, null, where, args, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    void idle() {
        // Runs everything already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void homeScreenShowsDefaultItemsDockAndInstalledApps() throws Exception {
        startPro();
        assertFalse(launcher.isWorkspaceLocked());
        // Child 0 of the workspace is the search page, so app pages start at 1, where Camera sits;
        // Music sits in the dock.
        assertTrue(launcher.workspace.getChildAt(0) instanceof SearchLayout);
        assertSame(launcher.workspace.getChildAt(1), icon("Camera").getParent());
        assertSame(launcher.dock.getChildAt(0), icon("Music").getParent());
        // Not in the default layout: added to a free cell as an installed app.
        assertNotNull(icon("Notepad"));

        ModelTestSupport.install(app, "com.example.maps", "com.example.maps.Main", "Maps");
        // The broadcast makes the launcher add an icon for the new package and settle places it
        // before the lookup; the removal broadcast below takes it off again.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        LauncherStart.settle(launcher);
        assertNotNull(icon("Maps"));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
        LauncherStart.settle(launcher);
        assertNull(icon("Maps"));
    }

    @Test
    public void tapStartsTheAppOrToastsWhenNothingResolves() throws Exception {
        startPro();
        icon("Camera").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.android.camera", "com.android.camera.Camera"), started.getComponent());

        // checkActivities makes startActivity fail for intents no activity resolves, so the
        // launcher's not-found toast path runs.
        shadowOf(app).checkActivities(true);
        ((ShortcutInfo) icon("Clock").getTag()).intent.setComponent(new ComponentName("gone.pkg", "gone.pkg.Main"));
        icon("Clock").performClick();
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void folderOpensOnTapAndTakesDrops() throws Exception {
        startPro();
        // The new folder lands on workspace page 1 with the default folder name, and exactly one
        // row with the asserted type and container is stored under its id.
        AppIcon folder = launcher.createFolder(1, 2, 3, null);
        UserFolderInfo info = (UserFolderInfo) folder.getTag();
        assertSame(launcher.workspace.getChildAt(1), folder.getParent());
        assertEquals(app.getString(R.string.folder_name), String.valueOf(info.title));
        assertEquals(1, count("_id=? AND itemType=2 AND container=-100", String.valueOf(info.id)));

        ShortcutInfo camera = (ShortcutInfo) icon("Camera").getTag();
        ((FolderIcon) folder.getBubbleText()).addItem(icon("Camera"));
        launcher.onFolderDrop((FolderIcon) folder.getBubbleText());
        Cursor c = row(camera.id);
        assertEquals(info.id, c.getLong(c.getColumnIndexOrThrow("container")));
        c.close();

        // The folder opens through posted work, so idle runs it first; the open view then hangs
        // off the drag layer and isOpen is set.
        folder.performClick();
        idle();
        FolderView open = launcher.getOpenFolder();
        assertNotNull(open);
        assertTrue(info.isOpen);
        assertSame(launcher.dragLayer, open.getParent());

        // The name typed in the folder is stored when it closes.
        open.labelEditor.setText("Games");
        // Back closes the open folder instead of leaving the launcher, and closing saves the typed
        // label to both the icon and its row.
        launcher.onBackPressed();
        idle();
        assertNull(launcher.getOpenFolder());
        assertFalse(info.isOpen);
        assertNull(open.getParent());
        assertEquals("Games", String.valueOf(folder.getBubbleText().getText()));
        c = row(info.id);
        assertEquals("Games", c.getString(c.getColumnIndexOrThrow("title")));
        c.close();
    }

    @Test
    public void longClickEntersEditModeAndHomeLeavesIt() throws Exception {
        startPro();
        // onLongClick returns true, meaning the click was consumed, and turns edit mode on.
        assertTrue(launcher.onLongClick(icon("Camera")));
        assertTrue(launcher.editMode);
        // No app starts while icons are being edited.
        icon("Clock").performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // A HOME intent arriving while the launcher runs leaves edit mode and shows screen 1, the
        // first app page.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertFalse(launcher.editMode);
        assertEquals(1, launcher.workspace.getCurrentScreen());
    }

    @Test
    public void menuKeyShowsTheMenuAndItsItemsOpenTheirScreens() throws Exception {
        startPro();
        View menu = launcher.findViewById(R.id.menu);
        assertEquals(View.GONE, menu.getVisibility());
        launcher.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertEquals(View.VISIBLE, menu.getVisibility());

        // Each menu item hides the menu first and then starts its screen.
        launcher.findViewById(R.id.menu_theme).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        Intent themes = shadowOf(launcher).getNextStartedActivity();
        assertEquals(ThemeInfo.class.getName(), themes.getComponent().getClassName());
        // The theme screen receives the current theme's index as a string and the list of theme
        // packages, with the launcher's own package first.
        assertEquals("0", themes.getStringExtra("position"));
        assertEquals(launcher.getPackageName(), themes.getStringArrayListExtra("mUrlList").get(0));

        // Parallel arrays pair each menu item with the activity class it must start.
        int[] ids = { R.id.menu_wallpapers, R.id.menu_hide_apps, R.id.menu_settings };
        Class[] screens = { WallpaperGroup.class, HideApps.class, SettingsActivity.class };
        for (int i = 0; i < ids.length; i++) {
            launcher.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
        launcher.findViewById(R.id.menu_system_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // The menu is shown again because the earlier clicks hid it; cancel only hides it and
        // starts nothing.
        launcher.showMenu();
        launcher.findViewById(R.id.menu_cancel).performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void themesListsInstalledThemePackagesAfterTheBuiltInOne() throws Exception {
        ModelTestSupport.install(app, "com.caldalin.theme.sample", "com.caldalin.theme.sample.Main", "Sample");
        startPro();
        // With the sample theme selected, the position extra must equal its index in the list,
        // found through IconRenderer.getThemePackage.
        app.getSharedPreferences(Launcher.PREFS, 0).edit().putString("theme", "com.caldalin.theme.sample").commit();
        launcher.openThemes();
        Intent themes = shadowOf(launcher).getNextStartedActivity();
        ArrayList<String> urls = themes.getStringArrayListExtra("mUrlList");
        assertEquals(launcher.getPackageName(), urls.get(0));
        assertEquals("com.caldalin.theme.sample", urls.get(1));
        assertEquals(String.valueOf(urls.indexOf(IconRenderer.getThemePackage(launcher))), themes.getStringExtra("position"));
    }

    @Test
    public void editAndRemoveButtonsStartConfigAppAndDeleteApp() throws Exception {
        startPro();
        AppIcon camera = icon("Camera");
        // Editing records the icon as the editing view and opens ConfigApp for it.
        launcher.editAppIcon(camera);
        assertSame(camera, launcher.getEditingView());
        assertEquals(ConfigApp.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        launcher.removeAppIcon(camera);
        // Removal passes the package name and the title to DeleteApp as extras.
        Intent delete = shadowOf(launcher).getNextStartedActivity();
        assertEquals(DeleteApp.class.getName(), delete.getComponent().getClassName());
        assertEquals("com.android.camera", delete.getStringExtra("package_name"));
        assertEquals("Camera", delete.getStringExtra("title"));

        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // Applying a new title and bitmap updates the label and the stored row, whose iconType
        // becomes 0.
        launcher.updateItemAppearance(camera, "Snap", bmp);
        assertEquals("Snap", String.valueOf(camera.getBubbleText().getText()));
        Cursor c = row(((ShortcutInfo) camera.getTag()).id);
        assertEquals("Snap", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(0, c.getInt(c.getColumnIndexOrThrow("iconType")));
        c.close();
    }

    @Test
    public void hideTakesTheItemOffAndHideAppsPutsItBack() throws Exception {
        startPro();
        AppIcon clock = icon("Clock");
        ShortcutInfo info = (ShortcutInfo) clock.getTag();
        launcher.editAppIcon(clock);
        // Hiding takes the view off the pages and out of appIcons and stores hide=1, but the info
        // stays in getAllApps for HideApps to list.
        launcher.hideEditedItem(launcher.getEditingView());
        assertNull(icon("Clock"));
        assertFalse(launcher.appIcons.contains(clock));
        assertEquals(1, count("_id=? AND hide=1", String.valueOf(info.id)));
        assertTrue(launcher.getAllApps().contains(info));

        // Hidden items stay hidden after a reload, and HideApps still finds them.
        launcher.reload();
        LauncherStart.settle(launcher);
        assertNull(icon("Clock"));
        ShortcutInfo hidden = null;
        for (Object o : launcher.getAllApps()) {
            // The last item with hidden set to 1 is kept; only Clock was hidden, so exactly one is
            // found.
            if (((ItemInfo) o).hidden == 1) {
                hidden = (ShortcutInfo) o;
            }
        }
        assertEquals("Clock", String.valueOf(hidden.title));

        // Clearing hidden before updateItem brings the icon back and stores hide=0 with screen 1,
        // even though screen 0 is current.
        hidden.hidden = 0;
        // Put back while the search page shows: the item keeps the page that took it.
        launcher.workspace.setCurrentScreen(0);
        launcher.updateItem(hidden);
        assertNotNull(icon("Clock"));
        assertEquals(1, count("_id=? AND hide=0 AND screen=1", String.valueOf(hidden.id)));
    }

    @Test
    public void reloadThemeRedrawsIconsAndReloadRebindsOnce() throws Exception {
        startPro();
        AppIcon camera = icon("Camera");
        // The top compound drawable is the icon, and reloadTheme must replace it with a new
        // object.
        Object before = camera.getBubbleText().getCompoundDrawables()[1];
        launcher.reloadTheme();
        assertNotSame(before, camera.getBubbleText().getCompoundDrawables()[1]);

        // Counting children on every page before and after message 1003 shows that the rebind it
        // triggers neither drops nor duplicates items, while the Camera view itself is rebuilt.
        int items = 0;
        for (CellLayout page : pages()) {
            items += page.getChildCount();
        }
        launcher.mHandler.sendEmptyMessage(1003);
        LauncherStart.settle(launcher);
        int after = 0;
        for (CellLayout page : pages()) {
            after += page.getChildCount();
        }
        assertEquals(items, after);
        assertNotSame(camera, icon("Camera"));
    }

    /** Call log stand-in for the badge count: two missed calls. */
    public static class MissedCalls extends ContentProvider {
        /**
         * Returning true reports the provider as ready to serve queries.
         */
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its URI, projection, selection or order, gets the same two rows,
         * so any count read from it is 2.
         */
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] { "_id" });
            c.addRow(new Object[] { 1 });
            c.addRow(new Object[] { 2 });
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void badgesFollowTheUnreadCountOnTheDialer() throws Exception {
        // An activity registered for ACTION_DIAL before start is what the launcher badges: exactly
        // one icon, labelled Phone, is tracked and a call-log observer is registered.
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(
                new ComponentName("com.android.contacts", "com.android.contacts.DialtactsActivity"), dial);
        startPro();
        assertEquals(1, launcher.mNotifyIcons.size());
        assertEquals("Phone", String.valueOf(launcher.mNotifyIcons.get(0).getBubbleText().getText()));
        assertFalse(shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());

        // The provider is registered under the call-log authority only after start, so just the
        // observers' own queries see its two rows.
        Robolectric.setupContentProvider(MissedCalls.class, CallLog.AUTHORITY);
        // Both observers are invoked directly rather than through a change notification; the count
        // is 2 after each, so the second run does not add to the first.
        new SmsObserver(launcher, launcher, launcher.mHandler).onChange(false);
        assertEquals(2, launcher.mNotifyCount);
        new CallLogObserver(launcher, launcher, launcher.mHandler).onChange(false);
        assertEquals(2, launcher.mNotifyCount);
    }

    @Test
    public void dateChangeRedrawsTheIconsFromTheCache() throws Exception {
        startPro();
        // The date watcher's listener is the icon-change handler that the date broadcast below
        // reaches.
        assertTrue(launcher.dateWatcher.listener instanceof IconsChangeHandler);
        ShortcutInfo calendar = (ShortcutInfo) icon("Calendar").getTag();
        // Flushing makes the cache's icon for Calendar differ from the one the item holds, until
        // the date change refreshes the item from the cache.
        launcher.iconCache.flush();
        assertNotSame(launcher.iconCache.getIconForIntent(calendar.intent), calendar.getIcon(launcher.iconCache));
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        idle();
        // After the date change the item's icon and the bitmap drawn on the icon are both the
        // cache's current bitmap.
        assertSame(launcher.iconCache.getIconForIntent(calendar.intent), calendar.getIcon(launcher.iconCache));
        assertSame(calendar.getIcon(launcher.iconCache), ((BitmapDrawable) icon("Calendar").getBubbleText()
                .getCompoundDrawables()[1]).getBitmap());
    }

    @Test
    public void startWiresCrashHandlerStartupTaskApplicationAndReleaseReceiver() throws Exception {
        startPro();
        // Setup installs CrashRestartHandler as the process-wide default handler, runs the startup
        // task and registers the launcher with the application.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashRestartHandler);
        assertTrue(launcher.startupTaskRun);
        assertSame(launcher, ((LauncherApplication) app).getLauncher());
        assertNotNull(launcher.modelWriter);

        assertNotNull(launcher.themePreloader);
        // onLowMemory drops the theme preloader through posted work, hence the idle before the
        // check.
        launcher.onLowMemory();
        idle();
        assertNull(launcher.themePreloader);

        // Destroying the activity unregisters it from the application.
        controller.pause().stop().destroy();
        assertNull(((LauncherApplication) app).getLauncher());
    }

    @Test
    public void licenceDialogShowsAtStartAndOnlyQuitsOrBuys() throws Exception {
        startPro();
        // The dialog shows at start even with the key package installed, cannot be cancelled and
        // offers only buy or quit.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.unlicensed_dialog_title), shadowOf(dialog).getTitle());
        assertEquals(app.getString(R.string.unlicensed_dialog_body), shadowOf(dialog).getMessage());
        assertFalse(shadowOf(dialog).isCancelable());

        // Buying opens the market details page for the launcher's own package and finishes the
        // launcher.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent market = shadowOf(launcher).getNextStartedActivity();
        assertEquals("http://market.android.com/details?id=" + launcher.getPackageName(), market.getDataString());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void licenceRetryChecksAgainAndQuitFinishes() throws Exception {
        startPro();
        // A RETRY reason shows the retry message; its positive button checks again, and because
        // the checker never allows, a new dialog with the plain unlicensed message follows.
        launcher.licenseCallback.onNotLicensed(LicenseChecker.RETRY);
        idle();
        AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.unlicensed_dialog_retry_body), shadowOf(retry).getMessage());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(retry, again);
        assertEquals(app.getString(R.string.unlicensed_dialog_body), shadowOf(again).getMessage());
        assertFalse(launcher.isFinishing());

        // The negative button quits by finishing the launcher.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void licenceCheckerNeverAllows() {
        // Starts at -1 so a callback that never fires is noticed; onLicensed would write 0.
        final int[] answer = { -1 };
        NoOpLicenseCallback callback = new NoOpLicenseCallback() {
            public void onLicensed(int reason) {
                answer[0] = 0;
            }

            public void onNotLicensed(int reason) {
                answer[0] = reason;
            }
        };
        // Both checkers, whatever key they are given, end in onNotLicensed with
        // REASON_NOT_LICENSED.
        new LicenseChecker(app, "").checkAccess(callback);
        assertEquals(LicenseChecker.REASON_NOT_LICENSED, answer[0]);
        new LicenseChecker(app, app.getString(R.string.config_base64PK)).checkAccess(callback);
        assertEquals(LicenseChecker.REASON_NOT_LICENSED, answer[0]);
    }

    @Test
    public void freeBuildRemindsAndPutsTheUtilFolderOnTheLastScreen() throws Exception {
        // The free build, with no key package, queues message 1001 at start.
        start();
        assertTrue(launcher.mHandler.hasMessages(1001));
        int last = launcher.getScreenCount() - 1;
        AppIcon util = null;
        CellLayout page = (CellLayout) launcher.workspace.getChildAt(last);
        // Picks the child at cell 1,3 of the last workspace page, the index being getScreenCount
        // minus one, by reading its layout params.
        for (int i = 0; i < page.getChildCount(); i++) {
            ItemLayoutParams lp = (ItemLayoutParams) page.getChildAt(i).getLayoutParams();
            if (lp.cellX == 1 && lp.cellY == 3) {
                util = (AppIcon) page.getChildAt(i);
            }
        }
        assertTrue(util.isFolderIcon());
        assertEquals(app.getString(R.string.utilname), String.valueOf(util.getBubbleText().getText()));
        // The folder view's id matches the one LauncherModel.findUtilFolderId reads from the
        // store.
        assertEquals(LauncherModel.findUtilFolderId(app), ((ItemInfo) util.getTag()).id);

        // Handling 1001 shows the buy-pro toast and queues 1001 again, so the reminder repeats
        // until destroy removes it.
        launcher.mHandler.handleMessage(launcher.mHandler.obtainMessage(1001));
        assertEquals(app.getString(R.string.dialog_buy_pro), ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.mHandler.hasMessages(1001));

        controller.pause().stop().destroy();
        assertFalse(launcher.mHandler.hasMessages(1001));
    }

    @Test
    public void utilFolderTakesItsCellFromWhateverWasThere() throws Exception {
        startPro();
        AppIcon camera = icon("Camera");
        ShortcutInfo info = (ShortcutInfo) camera.getTag();
        // Camera is moved to cell 1,3 of screen 1 both in the database and in its layout params,
        // so the view and the row agree before message 1002 runs.
        LauncherModel.moveItemInDatabase(app, info, -100, 1, 1, 3);
        ((ItemLayoutParams) camera.getLayoutParams()).cellX = 1;
        ((ItemLayoutParams) camera.getLayoutParams()).cellY = 3;
        // Message 1002 builds the util folder: whatever occupies its cell is deleted, row
        // included, and the folder row takes that screen and cell.
        launcher.mHandler.sendEmptyMessage(1002);
        idle();
        assertNull(icon("Camera"));
        assertEquals(0, count("_id=?", String.valueOf(info.id)));
        assertEquals(1, count("title=? AND itemType=2 AND screen=1 AND cellX=1 AND cellY=3",
                app.getString(R.string.utilname)));
    }

    @Test
    public void recommendedAppsBecomePlaceholdersInTheUtilFolder() throws Exception {
        // A local RecommendServer replaces the unreachable setting so the recommended-apps fetch
        // succeeds.
        RecommendServer server = new RecommendServer();
        app.getSharedPreferences(Launcher.PREFS, 0).edit()
                .putString(Launcher.PREF_RECOMMEND_SERVER, server.url()).commit();
        // Ringtones is installed before start, so it gets no placeholder; the uninstalled sample
        // theme gets one in the util folder, which holds two rows in all.
        ModelTestSupport.install(app, "com.caldalin.ring", "com.caldalin.ring.Main", "Ringtones");
        start();
        long util = LauncherModel.findUtilFolderId(app);
        assertEquals(0, count("intent LIKE ?", "%com.caldalin.ring/com.caldalin.ring%"));
        assertEquals(1, count("container=? AND intent LIKE ?", String.valueOf(util),
                "%com.caldalin.theme.sample/com.caldalin.theme.sample%"));
        assertEquals(2, count("container=?", String.valueOf(util)));

        // Listed ones are not stored twice.
        launcher.loadFromUrl("http://recommend.example/recommanded/recommand_app_list.php");
        server.stop();
        assertEquals(2, count("container=?", String.valueOf(util)));
        // After settle, the folder's in-memory contents match the two stored rows.
        LauncherStart.settle(launcher);
        UserFolderInfo folder = (UserFolderInfo) ((AppIcon) findUtil()).getTag();
        assertEquals(2, folder.contents.size());

        // Once installed, the app takes its placeholder's place in the util folder.
        ModelTestSupport.install(app, "com.caldalin.theme.sample", "com.caldalin.theme.sample.Main", "Sample");
        // Installing the real package replaces the placeholder: no row keeps the placeholder
        // intent, and one util-folder row now holds the component intent.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.caldalin.theme.sample")));
        LauncherStart.settle(launcher);
        assertEquals(0, count("intent LIKE ?", "%com.caldalin.theme.sample/com.caldalin.theme.sample%"));
        assertEquals(1, count("container=? AND intent LIKE ?", String.valueOf(util),
                "%component=com.caldalin.theme.sample/.Main%"));
    }

    View findUtil() {
        for (CellLayout page : pages()) {
            for (int i = 0; i < page.getChildCount(); i++) {
                // Returns the first view tagged with folder info, so findUtil relies on no other
                // folder being on the pages.
                if (page.getChildAt(i).getTag() instanceof UserFolderInfo) {
                    return page.getChildAt(i);
                }
            }
        }
        return null;
    }
}
