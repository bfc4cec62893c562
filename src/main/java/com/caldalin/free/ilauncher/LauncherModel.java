/*
 * Keeps the launcher's in-memory load flags and default icon, turns intents and favorites cursor
 * rows into ShortcutInfo and folder objects, and reads and writes the favorites table through
 * FavoritesContent URIs via the ContentResolver. Icons are resolved in a fixed order: a resource
 * or blob named by the cursor, then the icon cache for a resolvable activity, then a rendered
 * default icon. As a BroadcastReceiver it maps package added, changed and removed broadcasts and
 * external-storage availability broadcasts to an OP_ code and a package list, then posts a
 * PackageUpdateTask to mHandler. mLock guards the two loaded flags and the callbacks reference,
 * while startLoader, stopLoader and dumpState hand off to mLoader. Several static helpers find,
 * test and delete a folder whose title is the utilname string resource.
 */
package com.caldalin.free.ilauncher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcelable;
import android.util.Log;

import com.caldalin.free.ios6.R;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Maintains in-memory state of the Launcher and provides APIs for updating the
 * database state for the Launcher. Also listens for package changes.
 */
public class LauncherModel  extends BroadcastReceiver {
    static final String TAG = "Launcher.Model";

    // Operations handed to the package update task
    static final int OP_NONE = 0;
    /**
     * onReceive enqueues a task only when the op differs from OP_NONE, and the chosen value is
     * passed unchanged to PackageUpdateTask.
     */
    static final int OP_ADD = 1;
    static final int OP_UPDATE = 2;
    static final int OP_REMOVE = 3;
    static final int OP_UNAVAILABLE = 4;

    /**
     * Locale-sensitive collator from Collator.getInstance(), created once for the whole class.
     */
    final static Collator sCollator = Collator.getInstance();

    public final static Comparator TITLE_COMPARATOR = new TitleComparator();

    /**
     * Both flags are cleared together under mLock by resetLoadState.
     */
    boolean mWorkspaceLoaded;
    boolean mAllAppsLoaded;

    /**
     * Weak, so the model does not keep the callbacks object alive; it stays null until
     * setCallbacks runs, and reloadWorkspaceIfAttached treats a null reference or a cleared
     * referent as detached.
     */
    WeakReference mCallbacks;

    final Object mLock = new Object();
    /**
     * Receives every PackageUpdateTask through enqueueTask's post call.
     */
    ModelHandler mHandler = new ModelHandler();
    /**
     * Built with this model; startLoader, stopLoader and dumpState delegate to it.
     */
    Loader mLoader = new Loader(this);
    final Object mListLock = new Object();

    final LauncherApplication mApp;

    /**
     * Built in the constructor on the same IconCache as mIconCache; dumpState logs its data,
     * added, removed and modified lists.
     */
    AllAppsList mAllAppsList;

    IconCache mIconCache;

    /**
     * Rendered once in the constructor from the package manager's default activity icon; every
     * fallback path in this class reaches it through getDefaultIcon.
     */
    private Bitmap mDefaultIcon;

    /**
     * Both values are read once from integer config resources at construction.
     */
    int mAllAppsLoadDelay;
    int mBatchSize;

    LauncherModel(LauncherApplication app, IconCache iconCache) {
        mApp = app;
        mAllAppsList = new AllAppsList(iconCache);
        mIconCache = iconCache;
        mDefaultIcon = IconRenderer.createIconBitmap(app.getPackageManager().getDefaultActivityIcon(), app, null);
        mAllAppsLoadDelay = app.getResources().getInteger(R.integer.config_allAppsBatchLoadDelay);
        mBatchSize = app.getResources().getInteger(R.integer.config_allAppsBatchSize);
    }

    /**
     * Adds a shortcut built from the intent's extras to the desktop.
     */
    ShortcutInfo createAndAddShortcut(Context context, Intent data, CellInfo cellInfo, boolean notify) {
        // Builds the item first so addItemToDatabase can fill in container, screen, cell and the
        // generated id on the same object that is returned; notify picks the notifying or the
        // non-notifying content URI.
        final ShortcutInfo item = createShortcutFromIntent(context, data);
        // -100 is the desktop container
        addItemToDatabase(context, item, -100L,
                cellInfo.screen, cellInfo.cellX, cellInfo.cellY, notify);
        return item;
    }

    /**
     * Make a ShortcutInfo object for an application component.
     */
    public ShortcutInfo createShortcutInfo(final PackageManager manager,
                                           Intent intent,
                                           Context context) {
        // Delegates with no cursor and every column index set to -1, so only the icon cache, the
        // resolved activity label or the class name can supply the icon and title.
        return createShortcutInfo(manager, intent, context, null, -1, -1, -1, -1);
    }

    /**
     * Make a ShortcutInfo object for an application component.
     */
    public ShortcutInfo createShortcutInfo(final PackageManager manager,
                                           Intent intent, Context context, Cursor c, int iconIndex,
                                           int titleIndex, int iconPackageIndex, int iconResourceIndex) {
        Bitmap icon = null;
        final ShortcutInfo info = new ShortcutInfo();
        final ComponentName componentName = intent.getComponent();
        // An intent without an explicit component cannot be matched to an icon or package, so it
        // yields null before any lookup.
        if (componentName == null) {
            return null;
        }
        // First source: a resource named by the cursor's icon package and icon resource columns,
        // tried only when both indices are supplied. Any failure, such as an unknown package or a
        // missing resource, is printed and leaves icon null so the next source is tried.
        if (iconPackageIndex != -1 && iconResourceIndex != -1) {
            String iconPackage = c.getString(iconPackageIndex);
            String iconResource = c.getString(iconResourceIndex);
            if (iconPackage != null && iconResource != null) {
                try {
                    Resources resources = manager.getResourcesForApplication(iconPackage);
                    if (resources != null) {
                        Drawable drawable = resources.getDrawable(resources.getIdentifier(iconResource, null,
                                null));
                        icon = IconRenderer.createIconBitmap(drawable, context, false, false, null,
                                null, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Second source: the blob column, with customIcon recording whether it decoded. Example: a
        // row whose blob decodes gives customIcon true and skips both the icon cache and the
        // install check below.
        if (c != null && icon == null) {
            icon = loadIconFromBlob(c, iconIndex);
            info.customIcon = icon != null;
        }
        // Resolved even when an icon is already known, because its application flags and label are
        // used further down.
        final ResolveInfo resolveInfo = manager.resolveActivity(intent, 0);
        if (icon == null) {
            if (resolveInfo != null) {
                // Third source: the icon cache, keyed by component, for an activity that resolves.
                icon = mIconCache.getIcon(componentName, resolveInfo);
            } else {
                // When nothing resolves, components whose class name contains "com.caldalin"
                // skip the install check. Any other component yields null unless its package is
                // still known to the package manager.
                if (!componentName.getClassName().contains("com.caldalin")) {
                    // Returning null tells the caller this component has no icon, no resolvable
                    // activity and no known package.
                    if (!isPackageInstalled(manager, intent)) {
                        return null;
                    }
                }
            }
        }
        // the fallback icon
        if (icon == null) {
            // Last source: the default icon, with usingFallbackIcon marking that no real icon was
            // found.
            icon = getDefaultIcon();
            info.usingFallbackIcon = true;
        }
        info.setIcon(icon);
        if (resolveInfo != null) {
            info.setFlags(resolveInfo.activityInfo.applicationInfo.flags);
        }
        // Title order is the cursor's title column, then the activity label, then the full class
        // name; each later step runs only while title is still null.
        if (c != null) {
            info.title = c.getString(titleIndex);
        }
        // from the resource
        if (resolveInfo != null && info.title == null) {
            info.title = resolveInfo.activityInfo.loadLabel(manager);
        }
        // from the ComponentName
        if (info.title == null) {
            info.title = componentName.getClassName();
        }
        info.packageName = componentName.getPackageName();
        // Item type 0 for these items; loadShortcutFromCursor sets 1 for its items.
        info.itemType = 0;
        return info;
    }

    /**
     * The id is boxed to a Long, so the map must be keyed by Long for a lookup to hit. An entry of
     * another FolderInfo subtype under the same id is replaced by a fresh UserFolderInfo, so
     * callers get one mutable folder object per id.
     */
    static UserFolderInfo getOrCreateUserFolder(HashMap folders, long id) {
        // HashMap we need to access by ID
        FolderInfo info = (FolderInfo) folders.get(id);
        if (info == null || !(info instanceof UserFolderInfo)) {
            info = new UserFolderInfo();
            folders.put(id, info);
        }
        return (UserFolderInfo) info;
    }

    /**
     * Update an item to the database.
     */
    static void updateItemInDatabase(Context context, final ItemInfo item) {
        // Writes every column that toContentValues fills, targeting the row by item.id; an id with
        // no row updates nothing.
        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        item.toContentValues(values);
        cr.update(FavoritesContent.getContentUri(item.id, false), values, null, null);
    }

    /**
     * Move an item in the DB to a new <container, screen, cellX, cellY>
     */
    static void moveItemInDatabase(Context context, final ItemInfo item, final long container,
            final int screen, final int cellX, final int cellY) {
        // In-memory fields are set before the write so the item matches the row, even though only
        // these four columns are sent; the row's other columns keep their values.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        values.put("container", item.container);
        values.put("cellX", item.cellX);
        values.put("cellY", item.cellY);
        values.put("screen", item.screen);
        cr.update(
                FavoritesContent.getContentUri(item.id, false), values, null,
                null);
    }

    /**
     * Add an item to the database in a specified container. Sets the container,
     * screen, cellX and cellY fields of the item. Also assigns an ID to the
     * item.
     */
    static void addItemToDatabase(Context context, final ItemInfo item, final long container,
            final int screen, final int cellX, final int cellY, final boolean notify) {
        // Fields are set before toContentValues so the inserted row carries the new position.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;

        final ContentValues values = new ContentValues();
        final ContentResolver cr = context.getContentResolver();
        item.toContentValues(values);

        Uri result = cr
                .insert(notify ? FavoritesContent.CONTENT_URI
                        : FavoritesContent.CONTENT_URI_NO_NOTIFICATION,
                        values);
        // The new id is read from the second path segment of the returned URI; for example, a path
        // /favorites/42 splits into favorites and 42, so item.id becomes 42. A null result leaves
        // item.id unchanged, and a non-numeric segment throws NumberFormatException to the caller.
        if (result != null) {
            item.id = Integer.parseInt(result.getPathSegments().get(1));
        }
    }

    public void setCallbacks(Callbacks callbacks) {
        // Guarded by mLock; replacing the reference drops the old callbacks without notifying
        // them.
        synchronized (mLock) {
            mCallbacks = new WeakReference<Callbacks>(callbacks);
        }
    }

    void enqueueTask(final PackageUpdateTask task) {
        // Nothing runs here; the task's work happens when mHandler dispatches it.
        mHandler.post(task);
    }

    /**
     * Make an ShortcutInfo object for a shortcut that isn't an application.
     */
    private ShortcutInfo createShortcutFromIntent(Context context, Intent data) {
        // A missing shortcut-intent extra leaves intent null, and it is stored that way on the
        // result.
        Intent intent = (Intent) data
                .getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        String name = data.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
        Bitmap bitmap = null;
        boolean customIcon = false;
        Intent.ShortcutIconResource iconResource = null;
        // A Bitmap icon extra wins over an icon resource extra, and only the Bitmap extra sets
        // customIcon.
        Parcelable extra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON);
        if (extra != null && extra instanceof Bitmap) {
            bitmap = IconRenderer.createIconBitmap(new BitmapDrawable((Bitmap) extra),
                    context, null);
            customIcon = true;
        } else {
            Parcelable iconResourceExtra = data.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
            if (iconResourceExtra != null && iconResourceExtra instanceof Intent.ShortcutIconResource) {
                try {
                    // Assigned before the resource lookup, so iconResource is kept on the shortcut
                    // even when loading the drawable fails and the default icon is used.
                    iconResource = (Intent.ShortcutIconResource) iconResourceExtra;
                    PackageManager packageManager = context.getPackageManager();
                    Resources resources = packageManager.getResourcesForApplication(iconResource.packageName);
                    int id = resources.getIdentifier(iconResource.resourceName, null, null);
                    bitmap = IconRenderer.createIconBitmap(resources.getDrawable(id), context, null);
                } catch (Exception e) {
                    Log.w(TAG, "Could not load shortcut icon: " + iconResourceExtra);
                }
            }
        }
        final ShortcutInfo info = new ShortcutInfo();
        if (bitmap == null) {
            bitmap = getDefaultIcon();
            info.usingFallbackIcon = true;
        }
        info.setIcon(bitmap);
        info.title = name;
        info.intent = intent;
        info.customIcon = customIcon;
        info.iconResource = iconResource;
        return info;
    }

    /**
     * Find an existing folder or create a new one.
     */
    static LiveFolderInfo getOrCreateFolderInfo(HashMap folders, long id) {
        // Mirrors getOrCreateUserFolder for LiveFolderInfo. A UserFolderInfo stored under the same
        // id is replaced here, so the two helpers must not be mixed for one id.
        FolderInfo folderInfo = (FolderInfo) folders.get(id);
        if (folderInfo == null || !(folderInfo instanceof LiveFolderInfo)) {
            folderInfo = new LiveFolderInfo();
            folders.put(id, folderInfo);
        }
        return (LiveFolderInfo) folderInfo;
    }

    /**
     * Loads a folder icon from the resource named in the cursor, falling back to
     * the default folder icon.
     */
    static void loadLiveFolderIcon(Context context, Cursor c, int iconTypeIndex,
            int iconPackageIndex, int iconResourceIndex, LiveFolderInfo liveFolderInfo) {
        // Icon type 0 names a resource by package and resource name; any other value uses the
        // launcher's folder drawable and leaves iconResource untouched.
        switch (c.getInt(iconTypeIndex)) {
            case 0: {
                String packageName = c.getString(iconPackageIndex);
                String resourceName = c.getString(iconResourceIndex);
                PackageManager packageManager = context.getPackageManager();
                try {
                    Resources resources = packageManager.getResourcesForApplication(packageName);
                    final int id = resources.getIdentifier(resourceName, null, null);
                    liveFolderInfo.icon = IconRenderer.createIconBitmap(resources.getDrawable(id), context, null);
                } catch (Exception e) {
                    // Any failure, including an unknown package or a name that getIdentifier
                    // cannot find, falls back to the folder drawable.
                    liveFolderInfo.icon = IconRenderer.createIconBitmap(context.getResources()
                            .getDrawable(R.drawable.ic_launcher_folder), context, null);
                }
                // The package and resource names are recorded even when the fallback was used, so
                // the stored reference is always the one from the cursor.
                liveFolderInfo.iconResource = new Intent.ShortcutIconResource();
                liveFolderInfo.iconResource.packageName = packageName;
                liveFolderInfo.iconResource.resourceName = resourceName;
                break;
            }
            default:
                liveFolderInfo.icon = IconRenderer.createIconBitmap(context.getResources()
                        .getDrawable(R.drawable.ic_launcher_folder), context, null);
                break;
        }
    }

    /**
     * Builds a shortcut from a database row. It reads the title and iconPackage columns first,
     * then chooses the icon by the type column: 0 tries the blob, then the named resource, then
     * the default; 1 uses only the blob; any other value uses the default.
     */
    ShortcutInfo loadShortcutFromCursor(final Cursor c,
            final Context context,
                                                int typeIndex, int iconPackageIndex, int iconResourceIndex, int iconIndex,
                                                int titleIndex, int iconPackage) {
        ShortcutInfo info;
        info = new ShortcutInfo();
        info.itemType = 1;
        info.iconPackage = c.getString(iconPackage);
        info.title = c.getString(titleIndex);
        Bitmap bitmap = null;
        switch (c.getInt(typeIndex)) {
            case 0: {
                final String packageNameString = c.getString(iconPackageIndex);
                final String resourceName = c.getString(iconResourceIndex);
                final PackageManager packageManager = context.getPackageManager();
                // For type 0, customIcon stays false even when the blob decodes, unlike type 1.
                info.customIcon = false;
                // from custom icon (DB)
                bitmap = loadIconFromBlob(c, iconIndex);
                // the resource
                if (bitmap == null) {
                    // A lookup failure is ignored and leaves bitmap null for the fallback below.
                    try {
                        Resources resources = packageManager.getResourcesForApplication(packageNameString);
                        if (resources != null) {
                            final int id = resources.getIdentifier(resourceName, null, null);
                            Drawable icon = resources.getDrawable(id);
                            bitmap = IconRenderer.createIconBitmap(icon, context, false, false, null, null, false);
                        }
                    } catch (Exception e) {
                    }
                }
                // the fallback icon
                if (bitmap == null) {
                    bitmap = getDefaultIcon();
                    info.usingFallbackIcon = true;
                }
                break;
            }
            case 1:
                // Type 1 relies on the blob alone, and customIcon is true exactly when it decodes.
                bitmap = loadIconFromBlob(c, iconIndex);
                if (bitmap == null) {
                    bitmap = getDefaultIcon();
                    info.customIcon = false;
                    info.usingFallbackIcon = true;
                } else {
                    info.customIcon = true;
                }
                break;
            default:
                bitmap = getDefaultIcon();
                info.usingFallbackIcon = true;
                info.customIcon = false;
                break;
        }
        info.setIcon(bitmap);
        return info;
    }

    /**
     * Queries by screen and cell only, so a row in any container with those coordinates can match,
     * and when several match the first one the provider returns is used. The result is a bare
     * ItemInfo with id, position and itemType; null means no row or no cursor.
     */
    static ItemInfo findItemAtCell(final Context context, int screen, int cellX, int cellY) {
        final ItemInfo item = new ItemInfo();
        final ContentResolver contentResolver = context.getContentResolver();
        // Example: screen 2 at cell 3,1 gives the selection screen=2 and cellX=3 and cellY=1.
        String where = "screen=" + screen + " and cellX=" + cellX + " and cellY=" + cellY;
        final Cursor cursor =
                contentResolver.query(FavoritesContent.CONTENT_URI, null, where, null, null);
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return null;
        } else {
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndexOrThrow("title"));
            cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
            cursor.getString(cursor.getColumnIndexOrThrow("type"));
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            item.cellX = cellX;
            item.cellY = cellY;
            item.screen = screen;
            item.itemType = cursor.getInt(cursor.getColumnIndexOrThrow("itemType"));
            cursor.close();
            return item;
        }

    }

    /**
     * getApplicationInfo throws NameNotFoundException for an unknown package, and
     * GET_UNINSTALLED_PACKAGES also accepts packages uninstalled with their data kept. Any
     * exception, a null intent or a null component yields false.
     */
    private boolean isPackageInstalled(final PackageManager pm, final Intent intent) {
        boolean installed = false;
        if (intent != null) {
            try {
                if (intent.getComponent() != null) {
                    pm.getApplicationInfo(intent.getComponent().getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                    installed = true;
                }
            } catch (Exception e) {
            }
        }
        return installed;
    }

    static void deleteItemFromDatabase(Context context,
            final ItemInfo item) {
        final ContentResolver cr = context.getContentResolver();
        cr.delete(FavoritesContent.getContentUri(item.id, false), null, null);
    }

    public void startLoader(Context context, boolean isLaunching) {
        mLoader.startLoader(context, isLaunching);
    }

    /**
     * Deletes every item whose intent's package equals its class name.
     */
    private static void deleteInvalidShortcuts(final Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(
                FavoritesContent.CONTENT_URI, null, null, null, null);
        try {
            if (cursor == null || cursor.getCount() <= 0)
                return;
            cursor.moveToFirst();
            // A continue inside this do-while jumps to the moveToNext condition, so rows with no
            // intent or a different class name are simply skipped. Example: component a.b/a.b is
            // deleted, while a.b/a.b.Main is kept.
            do {
                final String uri = cursor.getString(cursor.getColumnIndexOrThrow("intent"));
                if (uri == null)
                    continue;
                // An intent URI that does not parse throws, which ends the whole pass; rows after
                // it stay, and the catch only logs.
                final Intent intent = Intent.parseUri(uri, 0);
                final ComponentName cn = intent.getComponent();
                if (cn == null || !cn.getPackageName().equals(cn.getClassName()))
                    continue;
                final int ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                contentResolver.delete(
                        FavoritesContent.getContentUri(ID, false),
                        null, null);
            }
            while (cursor.moveToNext());

        }
        catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static void deleteUtilFolder(final Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Matches the folder by the localized title from R.string.utilname. Only the first
        // matching row is deleted, and an id equal to -100 is never deleted.
        final String where = "title=\""
                + context.getResources().getString(R.string.utilname) + "\"";
        Cursor cursor = contentResolver.query(FavoritesContent.CONTENT_URI,
                null, where, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                final int ID = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                if (ID != -100) {
                    contentResolver.delete(FavoritesContent.getContentUri(ID, false),
                            null, null);
                }
            }
            cursor.close();
        }
    }

    public static void deleteItemsForPackage(Context context, String pkgname) {
        ContentResolver contentResolver = context.getContentResolver();
        // Example: pkgname x.y builds the pattern %x.y/x.y%, which matches intent strings
        // containing x.y/x.y. Underscores in pkgname act as LIKE single-character wildcards.
        Cursor c = contentResolver.query(
                FavoritesContent.CONTENT_URI,
                null, "intent LIKE ?",
                new String[] {
                    "%" + pkgname + "/" + pkgname + "%"
                }, null);
        try {
            if (c != null) {
                int indexAction = c.getColumnIndexOrThrow("intent");
                while (c.moveToNext()) {
                    // The parsed intent is discarded; an unparsable URI throws here and the rows
                    // from it on are not deleted.
                    Intent.parseUri(c.getString(indexAction), 0);

                    int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                    contentResolver.delete(FavoritesContent.getContentUri(id, false),
                            null, null);
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "exception : " + e.toString());
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Returns true when the folder row is missing or no row has its id as container; only the
     * first row with the title is checked.
     */
    static boolean isUtilFolderEmpty(final Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        final String title = "title=\""
                + context.getResources().getString(R.string.utilname) + "\"";
        Cursor cursor = contentResolver.query(FavoritesContent.CONTENT_URI,
                null, title, null, null);
        if (cursor == null) {
            return true;
        } else {
            if (!cursor.moveToFirst()) {
                cursor.close();
                return true;
            }
            int id = cursor.getInt(cursor
                    .getColumnIndexOrThrow("_id"));
            cursor.close();
            // Example: folder id 7 gives container=7, and a count of 0 returns true.
            String where = "container=" + id;
            Cursor appCursor = contentResolver.query(
                    FavoritesContent.CONTENT_URI, null, where, null, null);
            if (appCursor == null) {
                return true;
            } else {
                int count = appCursor.getCount();
                appCursor.close();
                if (count <= 0) {
                    return true;
                }
            }
        }
        return false;
    }

    static int findUtilFolderId(Context context) {
        // -100 is the same value createAndAddShortcut uses for the desktop container; it is
        // returned when the cursor is null or no row carries the title.
        int id = -100;
        ContentResolver contentResolver = context.getContentResolver();
        final String where = "title=\""
                + context.getResources().getString(R.string.utilname) + "\"";
        Cursor cursor = contentResolver.query(FavoritesContent.CONTENT_URI,
                null, where, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            }
            cursor.close();
        }
        return id;
    }

    public Bitmap getDefaultIcon() {
        return Bitmap.createBitmap(mDefaultIcon);
    }

    public void stopLoader() {
        mLoader.stopLoader();
    }

    public void resetLoadState() {
        // Both flags drop together under mLock. A fresh load then starts only if callbacks are
        // still attached; otherwise the cleared flags wait for the next startLoader call.
        synchronized (mLock) {
            mAllAppsLoaded = false;
            mWorkspaceLoaded = false;
        }
        reloadWorkspaceIfAttached();
    }

    public void reloadWorkspaceIfAttached() {
        // A null reference means setCallbacks was never called, and a null referent means the
        // callbacks object was collected; a reload passes mApp with isLaunching false.
        if (mCallbacks != null && mCallbacks.get() != null) {
            startLoader(mApp, false);
        }
    }

    public void dumpState() {
        // Logs at debug level: the fields first, then each AllAppsList list through ListDumper,
        // then the loader's own state.
        Log.d(TAG, "mWorkspaceLoaded=" + mWorkspaceLoaded);
        Log.d(TAG, "mCallbacks=" + mCallbacks);
        ListDumper.dump(TAG, "mAllAppsList.data", mAllAppsList.data);
        ListDumper.dump(TAG, "mAllAppsList.added", mAllAppsList.added);
        ListDumper.dump(TAG, "mAllAppsList.removed", mAllAppsList.removed);
        ListDumper.dump(TAG, "mAllAppsList.modified", mAllAppsList.modified);
        mLoader.dumpState();
    }

    Bitmap loadIconFromBlob(Cursor c, int iconIndex) {
        Bitmap icon = null;
        // A null blob makes data.length throw inside the try, and any exception is swallowed, so a
        // null return covers empty columns, unreadable data and an undecodable image alike.
        final byte[] data = c.getBlob(iconIndex);
        try {
            icon = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        catch (Exception e) {

        }

        return icon;
    }

    void updateShortcutIcon(Context context, ShortcutInfo info, Cursor c, int iconIndex) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive intent=" + intent);

        final String action = intent.getAction();
        int op = OP_NONE;
        String[] packages = null;

        if (Intent.ACTION_PACKAGE_CHANGED.equals(action) ||
                Intent.ACTION_PACKAGE_REMOVED.equals(action) ||
                Intent.ACTION_PACKAGE_ADDED.equals(action)) {

            // For package broadcasts the data URI has the package scheme, so the scheme-specific
            // part is the bare package name; an empty name stops all handling.
            final String packageName = intent.getData().getSchemeSpecificPart();
            final boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
            if (packageName == null || packageName.length() == 0) {
                return;
            }
            // When this one named package is added, changed or removed, invalid shortcuts and the
            // folder titled utilname are deleted before the normal op is chosen.
            if (packageName.equals("com.caldalin.pro.license.key")) {
                deleteInvalidShortcuts(context);
                deleteUtilFolder(context);
            }
            // Example: an app update sends PACKAGE_REMOVED with replacing true, which leaves
            // OP_NONE and enqueues nothing, then PACKAGE_ADDED with replacing true, which becomes
            // OP_UPDATE.
            if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
                op = OP_UPDATE;
            } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                if (!replacing) {
                    op = OP_REMOVE;
                }
            } else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                if (!replacing) {
                    op = OP_ADD;
                } else {
                    op = OP_UPDATE;
                }
                // Any added package whose name contains the lockscreen substring starts this app's
                // service for that action, whether or not it is a replacement.
                if (packageName.contains("com.caldalin.lockscreen")) {
                    Intent lockScreenIntent = new Intent("com.caldalin.free.ilauncher.action.LOCK_SCREEN");
                    lockScreenIntent.setPackage(context.getPackageName());
                    context.startService(lockScreenIntent);
                }
            }
            if (op != OP_NONE) {
                // A single-package array is built only when an op was chosen.
                packages = new String[] {
                    packageName
                };
            }
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE.equals(action)) {
            // First, schedule to add these apps back in.
            String[] pkgList = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            // These ops take the changed-package list exactly as the broadcast gives it, possibly
            // several packages at once.
            op = OP_ADD;
            packages = pkgList;
        } else if (Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE.equals(action)) {
            // First, schedule to remove these apps.
            String[] pkgList = intent.getStringArrayExtra(Intent.EXTRA_CHANGED_PACKAGE_LIST);
            op = OP_UNAVAILABLE;
            packages = pkgList;
        }

        // One task per broadcast carries the op and its package array to mHandler.
        if (op != OP_NONE) {
            enqueueTask(new PackageUpdateTask(this, op, packages));
        }
    }

}
