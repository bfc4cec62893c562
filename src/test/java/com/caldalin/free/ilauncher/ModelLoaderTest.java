/*
 * Tests LauncherModel against the Robolectric application, with four apps installed and a
 * RecordingCallbacks registered as the model's callbacks before each test. load starts the loader,
 * joins its thread and idles the main looper, so the binds the loader posts reach the recorder as
 * named calls and item lists. Other tests send package, storage-card and date broadcasts and then
 * idle the main thread. They write favorites rows with insertRow and check them with count, and
 * they drive IconCache, DateWatcher and ItemSaver directly. The default desktop and dock rows of a
 * new database are present in every test.
 */
package com.caldalin.free.ilauncher;

import static com.caldalin.free.ilauncher.ModelTestSupport.appIntent;
import static com.caldalin.free.ilauncher.ModelTestSupport.components;
import static com.caldalin.free.ilauncher.ModelTestSupport.count;
import static com.caldalin.free.ilauncher.ModelTestSupport.idleMain;
import static com.caldalin.free.ilauncher.ModelTestSupport.insertRow;
import static com.caldalin.free.ilauncher.ModelTestSupport.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.caldalin.free.ios6.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Loading and binding, package changes, the icon cache and the saving of moved items. */
@RunWith(RobolectricTestRunner.class)
public class ModelLoaderTest {
    private LauncherApplication app;
    private LauncherModel model;
    private ModelTestSupport.RecordingCallbacks launcher;
    private ComponentName browser;
    private ComponentName notes;

    @Before
    public void setUp() throws Exception {
        // The application owns the single model shared by the loader, the broadcast handlers and
        // the Launcher activity.
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        model = app.model;
        // These four apps, together with the launcher's own activity, are the five launchable
        // activities the tests below count in mAllAppsList.
        install(app, "com.android.calendar", "com.android.calendar.LaunchActivity", "Calendar");
        install(app, "com.android.settings", "com.android.settings.Settings", "Settings");
        browser = install(app, "com.android.browser", "com.android.browser.BrowserActivity", "Browser");
        notes = install(app, "com.example.notes", "com.example.notes.Main", "Notes");
        launcher = new ModelTestSupport.RecordingCallbacks();
        model.setCallbacks(launcher);
    }

    private void load() throws Exception {
        model.startLoader(app, true);
        // The join is capped at two minutes. The binds are posted to the main looper, so idleMain
        // is still needed for them to reach the recorder.
        model.mLoader.mLoaderThread.join(120000);
        idleMain();
    }

    @Test
    public void theLoaderBindsDockDesktopBatchesThenTheAppsNoItemShows() throws Exception {
        // Folder row of item type 2 on screen 0 at cell (2,1), named Tools. Its returned id
        // becomes the container of the notes row on the next line.
        long folder = insertRow(app, 2, -100, 0, 2, 1, "Tools", null);
        insertRow(app, 0, folder, 0, 0, 0, null, appIntent("com.example.notes", "com.example.notes.Main"));
        for (int i = 0; i < 4; i++) {
            // Four web links of item type 1 on screen 1. They name no component, so they need no
            // installed app to be kept.
            insertRow(app, 1, -100, 1, i, 0, "Link " + i, new Intent(Intent.ACTION_VIEW, Uri.parse("http://e.com/" + i)).toUri(0));
        }
        load();

        // Of the defaults only calendar and settings (desktop) and the browser (dock) are
        // installed; the folder and the 4 links make 7 desktop items, bound in batches of 6.
        assertEquals(Arrays.asList("default:1", "items:0-6", "items:6-7", "finish", "added:1"), launcher.calls);
        assertEquals(browser, ((ShortcutInfo) launcher.dock.get(0)).intent.getComponent());
        assertEquals("Browser", ((ShortcutInfo) launcher.dock.get(0)).title.toString());
        // -101 is the dock container and -100 the desktop container, as the desktop loop below
        // also checks.
        assertEquals(-101, ((ItemInfo) launcher.dock.get(0)).container);
        UserFolderInfo tools = null;
        for (Object item : launcher.desktop) {
            assertEquals(-100, ((ItemInfo) item).container);
            if (item instanceof UserFolderInfo) {
                tools = (UserFolderInfo) item;
            }
        }
        assertEquals("Tools", tools.title);
        assertEquals(notes, ((ShortcutInfo) tools.contents.get(0)).intent.getComponent());
        assertTrue(((ShortcutInfo) tools.contents.get(0)).getIcon(null) != null);
        // The notes app sits in a folder; only the launcher's own activity has no item.
        assertEquals(Arrays.asList(new ComponentName(app, Launcher.class)), components(launcher.added));
        assertEquals(5, model.mAllAppsList.size());
    }

    @Test
    public void theLauncherShowsWhatTheModelLoadsAndTakesTheUtilFolderCell() throws Exception {
        for (int screen = 1; screen < 4; screen++) {
            // Screens 1 to 3 each get a link in cell (1,3), the cell the util folder claims.
            insertRow(app, 1, -100, screen, 1, 3, "Old " + screen, null);
        }
        Launcher activity = Robolectric.buildActivity(Launcher.class).setup().get();
        // settle waits for the loader and recommended-apps threads, so the database and views are
        // final before the counts.
        LauncherStart.settle(activity);
        // The free version's util folder took cell (1, 3) of the last screen from the item there.
        int last = activity.getScreenCount() - 1;
        // R.string.utilname is the util folder's title. Exactly one such folder must sit on the
        // last screen at (1,3).
        assertEquals(1, count(app, "itemType=2 and title=? and screen=? and cellX=1 and cellY=3",
                app.getString(R.string.utilname), "" + last));
        assertEquals(0, count(app, "title=?", "Old " + last));
        // Only the last screen's Old link was replaced, so the other two remain.
        assertEquals(2, count(app, "title like 'Old %'"));
        List<String> titles = new ArrayList<String>();
        for (Object icon : activity.appIcons) {
            // Each view in appIcons carries its ShortcutInfo as its tag.
            titles.add(String.valueOf(((ShortcutInfo) ((View) icon).getTag()).title));
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Calendar", "Settings", "Browser", "Notes")));
    }

    @Test
    public void bindsGoOnlyToTheCallbacksOfTheirLoad() throws Exception {
        model.startLoader(app, true);
        model.mLoader.mLoaderThread.join(120000);
        ModelTestSupport.RecordingCallbacks other = new ModelTestSupport.RecordingCallbacks();
        model.setCallbacks(other);
        idleMain();
        // Neither recorder got a call: the posted binds found the callbacks changed and did
        // nothing.
        assertTrue(launcher.calls.isEmpty());
        assertTrue(other.calls.isEmpty());
        // tryGetCallbacks gives null for callbacks that are no longer the model's, and returns
        // them when they still are.
        assertNull(model.mLoader.mLoaderThread.tryGetCallbacks(launcher));
        assertSame(other, model.mLoader.mLoaderThread.tryGetCallbacks(other));

        // A load that a reload stopped binds nothing, not even the apps it found unplaced.
        model.startLoader(app, true);
        model.mLoader.mLoaderThread.join(120000);
        // The thread has already finished, so stopLoader acts only on binds still waiting in the
        // main queue.
        model.mLoader.stopLoader();
        idleMain();
        assertTrue(other.calls.toString(), other.calls.isEmpty());
    }

    private void broadcast(String action, String pkg, boolean replacing) {
        // EXTRA_REPLACING marks an add or removal as part of an update. The receiver runs only
        // once the main looper is idled.
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing));
        idleMain();
    }

    @Test
    public void packageBroadcastsReachTheLauncherAsAppLists() throws Exception {
        load();
        launcher.calls.clear();
        ComponentName game = install(app, "com.example.game", "com.example.game.Play", "Game");
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false);
        // Only the last added call is checked, and the game is its one app.
        assertEquals(Arrays.asList(game), components(launcher.added.subList(launcher.added.size() - 1, launcher.added.size())));

        broadcast(Intent.ACTION_PACKAGE_CHANGED, "com.example.game", false);
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.game", true);
        // A change broadcast and a replacing add both arrive as updates of the same component.
        assertEquals(Arrays.asList(game, game), components(launcher.updated));

        // The package leaves the package manager before the broadcast, so the model finds it gone.
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", true);
        // A replacing removal is the first half of an update and removes nothing.
        assertTrue(launcher.removed.isEmpty());
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", false);
        assertEquals(Arrays.asList(game), components(launcher.removed));
        assertEquals(Arrays.asList("added:1", "updated:1", "updated:1", "removed:1"), launcher.calls);
    }

    @Test
    public void appsOnAnUnmountedCardKeepTheirItemsAndGetNoSecondOne() throws Exception {
        // The notes app gets a desktop item, so it is already placed before its card goes away.
        insertRow(app, 0, -100, 1, 0, 0, null, appIntent("com.example.notes", "com.example.notes.Main"));
        load();
        launcher.calls.clear();
        // Unavailable, then available, with the main looper drained after each broadcast.
        for (String action : new String[] { Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE,
                Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE }) {
            app.sendBroadcast(new Intent(action)
                    .putExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST, new String[] { "com.example.notes" }));
            idleMain();
        }
        assertTrue(launcher.calls.isEmpty());
        // No bind call came and the apps list still holds the same 5 entries, so the card's return
        // added notes neither to the desktop nor to the list twice.
        assertEquals(5, model.mAllAppsList.size());
    }

    @Test
    public void theProKeyClearsPlaceholdersAndTheUtilFolder() {
        // A type 1 link whose intent uses the package name as the class, alongside a util folder
        // at (1,3).
        insertRow(app, 1, -100, 1, 0, 0, "Game", appIntent("com.example.game", "com.example.game"));
        insertRow(app, 2, -100, 1, 1, 3, app.getString(R.string.utilname), null);
        // The broadcast for this package name clears both rows.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.caldalin.pro.license.key", false);
        assertEquals(0, count(app, "intent like ?", "%com.example.game/com.example.game%"));
        // With no util folder row left, findUtilFolderId answers -100.
        assertEquals(-100, LauncherModel.findUtilFolderId(app));
        // Only the new database's 6 default desktop app rows remain: 6 + 2 inserted - 2 removed.
        assertEquals(6, count(app, "container=-100"));
    }

    @Test
    public void installingTheLockScreenStartsItsService() {
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.caldalin.lockscreen.theme", false);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.caldalin.free.ilauncher.action.LOCK_SCREEN", started.getAction());
        // The started intent names this application's package, so the service is started inside
        // the launcher.
        assertEquals(app.getPackageName(), started.getPackage());
    }

    @Test
    public void theIconCacheGivesTitlesAndIconsOfCachedApps() throws Exception {
        IconCache cache = app.getIconCache();
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(notes);
        // AppInfo takes its title and icon from the resolved activity through the cache.
        AppInfo info = new AppInfo(app.getPackageManager().resolveActivity(intent, 0), cache);
        assertEquals("Notes", info.title);
        assertNotNull(info.iconBitmap);
        assertNotNull(info.titleFormatted);
        // No theme has a drawable for the class, so the cached icon comes back.
        assertSame(info.iconBitmap, cache.getIconForIntent(intent));
        cache.removeEntry(notes);
        // After removeEntry, the same intent still yields an icon rather than null.
        assertNotNull(cache.getIconForIntent(intent));
    }

    @Test
    public void dateAndTimeBroadcastsTellTheCalendarListener() {
        final List<DateWatcher> told = new ArrayList<DateWatcher>();
        DateWatcher controller = new DateWatcher(app);
        controller.listener = new LoadCallback() {
            public void onLoaded(DateWatcher c) {
                told.add(c);
            }
        };
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        idleMain();
        // Each of the two broadcasts called onLoaded once, with the controller itself.
        assertEquals(Arrays.asList(controller, controller), told);
        // The date text is the day of the month as a plain number, for example "7", with no
        // leading zero.
        assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH)),
                DateWatcher.getDateText());
    }

    @Test
    public void movedAndNewItemsAreSavedOnTheSaveThread() throws Exception {
        ShortcutInfo moved = new ShortcutInfo();
        // An existing row on screen 0 at (0,3). The saver must write screen 1 and cell (3,2), the
        // cell taken from the view's layout params.
        moved.id = insertRow(app, 1, -100, 0, 0, 3, "Moved", null);
        moved.container = -100;
        moved.screen = 1;
        ShortcutInfo added = new ShortcutInfo();
        added.title = "Added";
        added.container = -100;
        added.screen = 2;
        // The added item has no row yet. The check below expects save to create one on screen 2 at
        // (1,1).
        added.needsUpdate = true;
        ItemSaver saver = new ItemSaver(app);
        saver.addPendingView(view(moved, 3, 2));
        saver.addPendingView(view(added, 1, 1));
        saver.save();
        String movedRow = "_id=" + moved.id + " and screen=1 and cellX=3 and cellY=2";
        String addedRow = "title='Added' and screen=2 and cellX=1 and cellY=1";
        // save() writes on its own thread, so the test polls up to 200 times at 50 ms (about 10 s)
        // until both rows match.
        for (int i = 0; i < 200 && count(app, movedRow) + count(app, addedRow) < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, count(app, movedRow));
        assertEquals(1, count(app, addedRow));
    }

    /**
     * The saver reads the item from the view's tag and the cell from its ItemLayoutParams, here
     * with a 1x1 span.
     */
    private View view(ItemInfo info, int x, int y) {
        View view = new View(app);
        view.setTag(info);
        view.setLayoutParams(new ItemLayoutParams(x, y, 1, 1));
        return view;
    }
}
