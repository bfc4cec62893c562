/*
 * Tests the favorites content provider and LauncherModel's static database helpers through the
 * application's ContentResolver, on a fresh application and database for each test. Rows are
 * written with insertRow and checked with count, so every assertion reads the provider after the
 * test's own writes. The first-run default desktop and dock rows are already present when setUp
 * runs. The cases cover change notification, bulk insert as one unit, the URI forms the provider
 * accepts, the util folder and package clean-up lookups, and the install-shortcut receiver placing
 * a link in the first free cell.
 */
package com.caldalin.free.ilauncher;

import static com.caldalin.free.ilauncher.ModelTestSupport.appIntent;
import static com.caldalin.free.ilauncher.ModelTestSupport.count;
import static com.caldalin.free.ilauncher.ModelTestSupport.insertRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import com.caldalin.free.ios6.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The favorites provider, the first-run defaults and the database helpers of LauncherModel. */
@RunWith(RobolectricTestRunner.class)
public class ModelProviderTest {
    private LauncherApplication app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = (LauncherApplication) RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    @Test
    public void itemsAreWrittenMovedUpdatedAndDeletedThroughTheProvider() throws Exception {
        ShortcutInfo info = new ShortcutInfo();
        info.title = "Notes";
        info.intent = Intent.parseUri(appIntent("com.example.notes", "com.example.notes.Main"), 0);
        // Desktop container -100, screen 2, cell (1,3). The insert sets info.id from the new row.
        LauncherModel.addItemToDatabase(app, info, -100, 2, 1, 3, true);
        assertTrue(info.id > 0);
        assertEquals(1, count(app, "_id=? and screen=2 and cellX=1 and cellY=3 and title='Notes'", "" + info.id));

        // -101 is the dock container, as the default dock rows below show.
        LauncherModel.moveItemInDatabase(app, info, -101, 0, 2, 0);
        assertEquals(1, count(app, "_id=? and container=-101 and cellX=2 and cellY=0", "" + info.id));
        info.title = "Notes 2";
        LauncherModel.updateItemInDatabase(app, info);
        assertEquals(1, count(app, "title='Notes 2'"));
        LauncherModel.deleteItemFromDatabase(app, info);
        assertEquals(0, count(app, "_id=?", "" + info.id));

        // iconcolor is served by the same provider.
        IconRenderer.saveIconColor(app, "com.example.notes", 0x112233);
        assertEquals(0x112233, IconRenderer.getIconColor(app, "com.example.notes"));
        // A package with no saved color answers -1.
        assertEquals(-1, IconRenderer.getIconColor(app, "com.example.none"));

        // The table URI has the directory type, and a row URI has the item type.
        assertEquals("vnd.android.cursor.dir/favorites", resolver.getType(FavoritesContent.CONTENT_URI));
        assertEquals("vnd.android.cursor.item/favorites", resolver.getType(FavoritesContent.getContentUri(5, true)));
    }

    @Test
    public void listenersHearChangesUnlessTheUriSaysNotifyFalse() {
        final List<Uri> changes = new ArrayList<Uri>();
        resolver.registerContentObserver(FavoritesContent.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
        ContentValues values = new ContentValues();
        values.put("title", "x");
        // The observer was registered for descendants, so it would hear a notify on the table or
        // any row. These two writes go through non-notifying URIs and must stay silent.
        Uri quiet = resolver.insert(FavoritesContent.CONTENT_URI_NO_NOTIFICATION, values);
        resolver.update(FavoritesContent.getContentUri(rowId(quiet), false), values, null, null);
        assertEquals(0, changes.size());

        Uri loud = resolver.insert(FavoritesContent.CONTENT_URI, values);
        assertEquals(1, changes.size());
        // An update or delete that changes no row tells nobody.
        assertEquals(0, resolver.update(FavoritesContent.getContentUri(9999, true), values, null, null));
        assertEquals(0, resolver.delete(FavoritesContent.getContentUri(9999, true), null, null));
        assertEquals(1, changes.size());
        resolver.delete(FavoritesContent.getContentUri(rowId(loud), true), null, null);
        // Deleting the real row notifies, which makes it the second change.
        assertEquals(2, changes.size());
    }

    private static long rowId(Uri uri) {
        // A row URI's path is favorites followed by the id, so segment 1 is the id. parseLong
        // throws if the path has another form.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    @Test
    public void bulkInsertKeepsNoRowWhenOneFails() {
        int before = count(app, null);
        ContentValues good = new ContentValues();
        good.put("title", "a");
        ContentValues bad = new ContentValues();
        bad.put("nosuchcolumn", "b");
        // The bad column fails the whole batch: 0 is returned and the good row is rolled back too.
        assertEquals(0, resolver.bulkInsert(FavoritesContent.CONTENT_URI, new ContentValues[] { good, bad }));
        assertEquals(before, count(app, null));
        assertEquals(2, resolver.bulkInsert(FavoritesContent.CONTENT_URI, new ContentValues[] { good, good }));
        assertEquals(before + 2, count(app, null));
    }

    @Test
    public void aRowUriTakesNoSelectionAndInsertTakesOnlyATable() {
        try {
            // A row URI combined with a selection is refused.
            resolver.update(FavoritesContent.getContentUri(1, false), new ContentValues(), "title=?", new String[] { "x" });
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // Insert accepts only the table URI, not a row URI.
            resolver.insert(FavoritesContent.getContentUri(1, false), new ContentValues());
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // A path with three segments matches no form the provider accepts.
            resolver.query(Uri.parse("content://com.caldalin.free.ilauncher.settings/favorites/1/2"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void aNewDatabaseHoldsTheDefaultDesktopAndDock() throws Exception {
        // A new database holds 6 default app items on the desktop and 4 in the dock.
        assertEquals(6, count(app, "container=-100 and itemType=0"));
        assertEquals(4, count(app, "container=-101 and itemType=0"));
        // The dock's cell 2 holds the browser.
        Cursor c = resolver.query(FavoritesContent.CONTENT_URI, null, "container=-101 and cellX=2", null, null);
        try {
            assertTrue(c.moveToFirst());
            Intent intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
            assertEquals(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"), intent.getComponent());
            assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("screen")));
            assertEquals(0, c.getInt(c.getColumnIndexOrThrow("cellY")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("spanX")));
        } finally {
            c.close();
        }
        assertEquals(1, count(app, "container=-100 and screen=1 and cellX=1 and cellY=1 and intent like ?", "%com.android.deskclock%"));
    }

    @Test
    public void findItemAtCellTakesScreenThenCell() {
        long wanted = insertRow(app, 1, -100, 2, 1, 3, "wanted", null);
        // A decoy on screen 1 at (3,2), a permutation of the lookup's arguments, so reading them
        // in another order would find it.
        insertRow(app, 1, -100, 1, 3, 2, "swapped", null);
        ItemInfo found = LauncherModel.findItemAtCell(app, 2, 1, 3);
        assertEquals(wanted, found.id);
        assertEquals(2, found.screen);
        // Screen 3 has nothing at (1,3), so the lookup gives null.
        assertNull(LauncherModel.findItemAtCell(app, 3, 1, 3));
    }

    @Test
    public void utilFolderLookups() {
        // Without a util folder row, the folder counts as empty and its id is -100.
        assertTrue(LauncherModel.isUtilFolderEmpty(app));
        assertEquals(-100, LauncherModel.findUtilFolderId(app));

        long folder = insertRow(app, 2, -100, 1, 1, 3, app.getString(R.string.utilname), null);
        assertEquals(folder, LauncherModel.findUtilFolderId(app));
        assertTrue(LauncherModel.isUtilFolderEmpty(app));
        // A row whose container is the folder's id makes the folder non-empty.
        insertRow(app, 0, folder, 0, 0, 0, "Notes", appIntent("com.example.notes", "com.example.notes.Main"));
        assertFalse(LauncherModel.isUtilFolderEmpty(app));
    }

    @Test
    public void deleteItemsForPackageDeletesEveryPlaceholderOfThePackage() {
        // Two type 1 links whose class is the package name, and one type 0 app item with a real
        // class. Only that app item is left afterwards.
        insertRow(app, 1, -100, 1, 0, 0, "a", appIntent("com.example.game", "com.example.game"));
        insertRow(app, 1, -100, 1, 1, 0, "b", appIntent("com.example.game", "com.example.game"));
        insertRow(app, 0, -100, 1, 2, 0, "c", appIntent("com.example.game", "com.example.game.Main"));
        LauncherModel.deleteItemsForPackage(app, "com.example.game");
        assertEquals(1, count(app, "intent like ?", "%com.example.game%"));
    }

    @Test
    public void anInstallShortcutBroadcastGoesIntoTheFirstFreeCell() {
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/"));
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example")
                .putExtra("duplicate", false);
        InstallShortcutReceiver receiver = new InstallShortcutReceiver();
        // onReceive is called directly, so no broadcast dispatch or looper idling is needed.
        receiver.onReceive(app, install);
        // The defaults fill (0..3, 0) and (0..1, 1) of screen 1, the first after the search page.
        assertEquals(1, count(app, "container=-100 and screen=1 and cellX=2 and cellY=1 and itemType=1 and title='Example' and intent=?",
                target.toUri(0)));
        // The toast quotes the shortcut's name.
        assertEquals("Shortcut \"Example\" created.", ShadowToast.getTextOfLatestToast());

        // The same name and intent again: no row is added and the exists toast is shown.
        receiver.onReceive(app, install);
        assertEquals(1, count(app, "title='Example'"));
        assertEquals("Shortcut \"Example\" already exists.", ShadowToast.getTextOfLatestToast());

        // A broadcast without a name is dropped like one without an intent.
        install.removeExtra(Intent.EXTRA_SHORTCUT_NAME);
        receiver.onReceive(app, install);
        // Still one row with that intent: the broadcast without a name added nothing.
        assertEquals(1, count(app, "intent=?", target.toUri(0)));
    }
}
