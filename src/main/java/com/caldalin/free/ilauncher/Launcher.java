package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.caldalin.free.ilauncher.license.LicenseChecker;
import com.caldalin.free.ios6.R;
import com.caldalin.easywallpaper.WallpaperGroup;
import com.caldalin.thememanager.ThemeInfo;
import com.caldalin.thememanager.ThemePreloader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The home activity: it builds the workspace, the dock and the menu, binds what the model loads
 * and starts the other screens of the program.
 */
public class Launcher extends Activity implements View.OnClickListener, View.OnLongClickListener,
        Callbacks, IconCallback {
    static final String PREFS = "launcher.sharedpreferences";
    /**
     * Setting (in PREFS) that points the recommended-apps requests at another server; the URLs
     * of RecommendAppThread are used as they are when it is not set.
     */
    static final String PREF_RECOMMEND_SERVER = "recommend_server";
    static final String PRO_KEY_PACKAGE = "com.caldalin.pro.license.key";
    static final String RELEASE_RESOURCES = "com.caldalin.free.ilauncher.action.RELEASE_RESOURCES";

    /** The page shown last; kept across re-creation of the activity. */
    private static int sScreen = 1;

    Workspace workspace;
    IconCache iconCache;
    /** Every registered app icon (folder icons never go in, IconsChangeHandler casts the tags). */
    List appIcons = new ArrayList();
    /** Icons that show the unread badge, and the last count. */
    List<AppIcon> mNotifyIcons = new ArrayList<AppIcon>();
    int mNotifyCount;
    ItemSaver modelWriter;
    Handler mHandler;
    Toast reminder;
    boolean useCameraFlipView;
    boolean startupTaskRun;
    boolean pendingHotseatVisibility = true;
    BitmapDrawable cachedBitmapDrawable;
    ThemePreloader themePreloader;

    LauncherModel mModel;
    DragLayer dragLayer;
    DragController dragController;
    Dock dock;
    View dockBackground;
    View menu;
    View mask;
    ScreenIndicator indicator;
    FolderView openFolder;
    View editingView;
    boolean editMode;
    /** True from the start of a load until the model has bound every item. */
    boolean workspaceLoading = true;
    /** The free build's extras (reminder, util folder, recommended apps) start once. */
    boolean freeExtrasStarted;
    /** Every app item the model bound, hidden ones included (for HideApps). */
    final Collection allApps = new LinkedHashSet();

    LicenseChecker licenseChecker;
    LicenseCheckCallback licenseCallback;
    CallLogObserver callLogObserver;
    SmsObserver smsObserver;
    ReleaseResourcesReceiver releaseReceiver;
    DateWatcher dateWatcher;
    LauncherResultReceiver resultReceiver;
    RunnableQueue startupQueue;
    RecommendAppThread recommendThread;

    static void setScreen(int screen) {
        sScreen = screen;
    }

    static void setHotseatVisibility(Launcher launcher, boolean visible) {
        launcher.pendingHotseatVisibility = visible;
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (launcher.dock != null) {
            launcher.dock.setVisibility(visibility);
        }
        if (launcher.dockBackground != null) {
            launcher.dockBackground.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashRestartHandler(this));

        LauncherApplication app = (LauncherApplication) getApplication();
        mModel = app.attachLauncher(this);
        iconCache = app.getIconCache();
        mHandler = new LauncherHandler(this);
        modelWriter = new ItemSaver(this);
        reminder = Toast.makeText(this, R.string.dialog_buy_pro, Toast.LENGTH_LONG);

        // Workspace is abstract: the factory picks the class before the layout is inflated.
        getLayoutInflater().setFactory(new HomeViewFactory(this, getLayoutInflater()));
        setContentView(R.layout.launcher);
        setupViews();

        callLogObserver = new CallLogObserver(this, this, mHandler);
        smsObserver = new SmsObserver(this, this, mHandler);
        ContentResolver resolver = getContentResolver();
        resolver.registerContentObserver(CallLog.Calls.CONTENT_URI, true, callLogObserver);
        resolver.registerContentObserver(Uri.parse("content://sms"), true, smsObserver);
        mNotifyCount = queryNotifyCount(this);

        releaseReceiver = new ReleaseResourcesReceiver(this);
        registerReceiver(releaseReceiver, new IntentFilter(RELEASE_RESOURCES));
        dateWatcher = new DateWatcher(this);
        dateWatcher.listener = new IconsChangeHandler(this);
        resultReceiver = new LauncherResultReceiver(this, mHandler);
        themePreloader = new ThemePreloader(this,
                Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()));

        if (getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean("lockscreen", false)) {
            startService(new Intent(this, com.caldalin.lockscreen.LockScreenService.class));
        }

        licenseCallback = new LicenseCheckCallback(this);
        licenseChecker = new LicenseChecker(this, getString(R.string.config_base64PK));
        checkLicense();

        workspaceLoading = true;
        mModel.startLoader(this, true);

        // Runs once the main looper is idle, after the first layout.
        startupQueue = new RunnableQueue();
        DelegatingRunnable startup = new DelegatingRunnable();
        startup.target = new LauncherStartupTask(this);
        startupQueue.post(startup);
    }

    private void setupViews() {
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);
        dragController = new DragController(this);
        dragLayer.setDragController(dragController);

        workspace = (Workspace) findViewById(R.id.workspace);
        workspace.attachLauncher(this);
        workspace.setOnLongClickListener(this);
        workspace.setDragController(dragController);
        dragController.addDropTarget(workspace);
        dragController.dragScroller = workspace;
        indicator = (ScreenIndicator) findViewById(R.id.home_indicator);
        workspace.setScreenIndicator(indicator);

        dock = (Dock) findViewById(R.id.dock);
        dock.setLauncher(this);
        dock.setDragController(dragController);
        dock.setOnLongClickListener(this);
        dragController.addDropTarget(dock);
        dockBackground = findViewById(R.id.iv_dock_bg);

        mask = findViewById(R.id.mask);
        menu = findViewById(R.id.menu);
        MenuClickListener listener = new MenuClickListener(this);
        int[] ids = { R.id.menu_theme, R.id.menu_wallpapers, R.id.menu_hide_apps,
                R.id.menu_settings, R.id.menu_system_settings, R.id.menu_cancel };
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
        // A tap beside the menu closes it (MenuClickListener's default branch).
        mask.setOnClickListener(listener);
    }

    void checkLicense() {
        licenseChecker.checkAccess(licenseCallback);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // HOME pressed while the launcher is in front.
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            closeMenu();
            closeOpenFolder();
            exitEditMode();
            workspace.showDefaultScreen();
        }
    }

    @Override
    public void onBackPressed() {
        if (menu.getVisibility() == View.VISIBLE) {
            closeMenu();
        } else if (openFolder != null) {
            closeOpenFolder();
        } else if (editMode) {
            exitEditMode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (menu.getVisibility() == View.VISIBLE) {
                closeMenu();
            } else {
                showMenu();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        sendBroadcast(new Intent(RELEASE_RESOURCES).setPackage(getPackageName()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1001);
        mHandler.removeMessages(1002);
        mHandler.removeMessages(1003);
        mModel.stopLoader();
        getContentResolver().unregisterContentObserver(callLogObserver);
        getContentResolver().unregisterContentObserver(smsObserver);
        unregisterReceiver(releaseReceiver);
        unregisterReceiver(dateWatcher.receiver);
        licenseChecker.onDestroy();
        if (themePreloader != null) {
            themePreloader.onDestroy();
            themePreloader = null;
        }
        LauncherApplication app = (LauncherApplication) getApplication();
        if (app.launcher == this) {
            app.launcher = null;
            mModel.setCallbacks(null);
        }
    }

    // ---------------------------------------------------------------- pages and views

    Workspace getWorkspace() {
        return workspace;
    }

    DragLayer getDragLayer() {
        return dragLayer;
    }

    boolean isWorkspaceLocked() {
        return workspaceLoading;
    }

    /** The search page is not dimmed while the menu or a folder covers the home screen. */
    boolean isDimDisabled() {
        return openFolder != null || (menu != null && menu.getVisibility() == View.VISIBLE);
    }

    int getDockHeight() {
        return getResources().getDimensionPixelSize(R.dimen.dock_height);
    }

    int getScreenCount() {
        return workspace.getChildCount();
    }

    int getScreenWidth() {
        View root = getWindow().getDecorView();
        return root.getWidth() > 0 ? root.getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int getScreenHeight() {
        View root = getWindow().getDecorView();
        return root.getHeight() > 0 ? root.getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Draws the home screen (wallpaper-less page, dock and indicator) for the folder snapshot. */
    void drawScreen(Canvas canvas) {
        int[] loc = new int[2];
        dragLayer.getLocationOnScreen(loc);
        canvas.save();
        canvas.translate(loc[0], loc[1]);
        dragLayer.draw(canvas);
        canvas.restore();
    }

    /**
     * Fills a folder panel: the top panel (top true) is height tall and the bottom panel
     * panelHeight tall; both get the folder texture, the top one its shadow at the lower edge.
     */
    void drawFolderBackground(Canvas canvas, int width, int height, int panelHeight, boolean top,
            Paint paint) {
        Drawable bg = getResources().getDrawable(R.drawable.folder_bg);
        int h = top ? panelHeight : height;
        bg.setBounds(0, 0, width, h);
        bg.draw(canvas);
        if (top) {
            Drawable shadow = getResources().getDrawable(R.drawable.folder_bg_shadow);
            int shadowHeight = shadow.getIntrinsicHeight() > 0 ? shadow.getIntrinsicHeight() : 4;
            shadow.setBounds(0, Math.max(0, h - shadowHeight), width, h);
            shadow.draw(canvas);
        }
    }

    CellLayout createCellLayout(Workspace parent) {
        return (CellLayout) getLayoutInflater().inflate(R.layout.workspace_screen, parent, false);
    }

    View createShortcut(ShortcutInfo info) {
        return createShortcut(R.layout.application, null, info);
    }

    /**
     * Makes the AppIcon of an item, not attached to parent. Hidden items (the HideApps grid) are
     * not registered as home-screen icons and get no click listener.
     */
    View createShortcut(int layoutRes, ViewGroup parent, ShortcutInfo info) {
        BubbleTextView btv = (BubbleTextView) getLayoutInflater().inflate(layoutRes, parent, false);
        btv.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(getResources(), info.getIcon(iconCache)), null, null);
        btv.setText(info.title);
        btv.setReflection(info.container == -101);

        AppIcon icon = new AppIcon(this);
        icon.setBubbleText(btv);
        icon.setLauncher(this);
        icon.setTag(info);
        icon.setLayoutParams(new ItemLayoutParams(info.cellX, info.cellY, 1, 1));
        icon.setShowUninstall(!isSystemApp(info));
        if (info.hidden == 0) {
            icon.setOnClickListener(this);
            appIcons.add(icon);
            allApps.add(info);
            if (isNotifyApp(info)) {
                mNotifyIcons.add(icon);
                icon.setNotifyCount(mNotifyCount, false);
            }
        }
        return icon;
    }

    private AppIcon createFolderIcon(IconInfo info) {
        FolderIcon folderIcon;
        if (info instanceof LiveFolderInfo) {
            folderIcon = LiveFolderIcon.createIcon(R.layout.live_folder_icon, this, null,
                    (LiveFolderInfo) info);
        } else {
            folderIcon = FolderIcon.fromXml(R.layout.folder_icon, this, null, (UserFolderInfo) info);
            for (Object item : ((UserFolderInfo) info).contents) {
                allApps.add(item);
            }
        }
        AppIcon icon = new AppIcon(this);
        icon.setBubbleText(folderIcon);
        icon.setLauncher(this);
        icon.setTag(info);
        icon.setOnClickListener(this);
        icon.setShowUninstall(false);
        icon.setLayoutParams(new ItemLayoutParams(info.cellX, info.cellY, 1, 1));
        info.icon = icon;
        return icon;
    }

    /** Creates a folder in the database and puts its icon at the cell of the page. */
    AppIcon createFolder(int screen, int cellX, int cellY, String title) {
        UserFolderInfo info = new UserFolderInfo();
        info.title = title != null ? title : getString(R.string.folder_name);
        LauncherModel.addItemToDatabase(this, info, -100, screen, cellX, cellY, false);
        AppIcon icon = createFolderIcon(info);
        workspace.addViewToScreen(icon, screen, cellX, cellY, 1, 1, false);
        return icon;
    }

    /** The util folder (LauncherHandler 1002): it takes the cell whatever was there. */
    void addItemAt(int cellX, int cellY, int screen, String title) {
        View child = workspace.getChildAt(screen);
        if (child instanceof CellLayout) {
            CellLayout page = (CellLayout) child;
            for (int i = page.getChildCount() - 1; i >= 0; i--) {
                View v = page.getChildAt(i);
                ItemLayoutParams lp = (ItemLayoutParams) v.getLayoutParams();
                if (lp.cellX == cellX && lp.cellY == cellY) {
                    page.removeView(v);
                    unregisterIcon(v);
                }
            }
        }
        createFolder(screen, cellX, cellY, title);
    }

    // ---------------------------------------------------------------- clicks, folders, edit mode

    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof UserFolderInfo || tag instanceof LiveFolderInfo) {
            IconInfo info = (IconInfo) tag;
            if (openFolder == null) {
                openFolder(info, info.icon != null ? info.icon : v);
            }
        } else if (tag instanceof ShortcutInfo && !editMode) {
            startActivitySafely(((ShortcutInfo) tag).intent);
        }
    }

    void startActivitySafely(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        } catch (SecurityException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    void openFolder(IconInfo info, View iconView) {
        FolderView folder;
        if (info instanceof LiveFolderInfo) {
            folder = LiveFolder.createFromInfo(this, info);
        } else {
            folder = UserFolder.inflateFolder(this);
        }
        folder.setLauncher(this);
        folder.setFolderController(dragController);
        folder.setFolderName(String.valueOf(info.title));
        dragLayer.addView(folder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        folder.bindFolderInfo(info);
        int[] loc = new int[2];
        iconView.getLocationOnScreen(loc);
        folder.setIconBounds(loc[0], loc[1], iconView.getWidth(), iconView.getHeight());
        folder.show(loc[0] + iconView.getWidth() / 2, loc[1] + iconView.getHeight(),
                getResources().getDimensionPixelSize(R.dimen.status_bar_height));
        info.isOpen = true;
        openFolder = folder;
    }

    FolderView getOpenFolder() {
        return openFolder;
    }

    void closeOpenFolder() {
        if (openFolder != null) {
            openFolder.animateClose(false);
        }
    }

    void closeFolder(FolderView folder) {
        ViewGroup parent = (ViewGroup) folder.getParent();
        if (parent != null) {
            parent.removeView(folder);
        }
        if (folder.getFolderInfo() != null) {
            folder.getFolderInfo().isOpen = false;
        }
        if (openFolder == folder) {
            openFolder = null;
        }
    }

    void renameFolder(FolderView folder, String name) {
        IconInfo info = folder.getFolderInfo();
        info.title = name;
        if (info.icon != null) {
            info.icon.getBubbleText().setText(name);
        }
        LauncherModel.updateItemInDatabase(this, info);
    }

    void removeFolder(FolderView folder) {
        LauncherModel.deleteItemFromDatabase(this, folder.getFolderInfo());
    }

    /** An item landed on a folder icon: store the folder's contents under the folder. */
    void onFolderDrop(FolderIcon icon) {
        UserFolderInfo info = icon.getFolderInfo();
        for (Object o : info.contents) {
            ItemInfo item = (ItemInfo) o;
            if (item.id == -1) {
                LauncherModel.addItemToDatabase(this, item, info.id, 0, item.cellX, item.cellY, false);
            } else {
                LauncherModel.moveItemInDatabase(this, item, info.id, 0, item.cellX, item.cellY);
            }
        }
    }

    /** An item left the open folder: refresh its icon, and drop the folder once it is empty. */
    void onFolderContentDrop() {
        FolderView folder = openFolder;
        if (folder == null) {
            return;
        }
        IconInfo info = folder.getFolderInfo();
        if (info.icon != null && info.icon.getBubbleText() instanceof FolderIcon) {
            ((FolderIcon) info.icon.getBubbleText()).refreshIcon();
        }
        if (folder.deleteIfEmpty()) {
            folder.animateClose(false);
        }
    }

    public boolean onLongClick(View v) {
        if (isWorkspaceLocked()) {
            return false;
        }
        if (openFolder != null) {
            openFolder.showLabelEditor();
        } else {
            enterEditMode();
        }
        return true;
    }

    void enterEditMode() {
        editMode = true;
        // Edit mode never shows the search page (Workspace.isAllowedScreen): leave it for home.
        if (workspace.isOnFirstScreen()) {
            workspace.showDefaultScreen();
        }
        workspace.enterEditMode();
        dock.enterEditMode();
    }

    void exitEditMode() {
        if (editMode) {
            editMode = false;
            workspace.exitEditMode(true);
            dock.exitEditMode(true);
        }
    }

    // ---------------------------------------------------------------- icon editing (ConfigApp)

    void editAppIcon(AppIcon icon) {
        editingView = icon;
        startActivity(new Intent(this, ConfigApp.class));
    }

    void removeAppIcon(AppIcon icon) {
        ShortcutInfo info = (ShortcutInfo) icon.getTag();
        Intent intent = new Intent(this, DeleteApp.class);
        intent.putExtra("package_name", info.intent.getComponent().getPackageName());
        intent.putExtra("title", String.valueOf(info.title));
        startActivity(intent);
    }

    View getEditingView() {
        return editingView;
    }

    /** New title and icon for the edited icon, shown and stored at once. */
    void updateShortcut(View v, String title, Bitmap icon) {
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        info.title = title;
        info.setIcon(icon);
        BubbleTextView btv = ((AppIcon) v).getBubbleText();
        btv.setText(title);
        btv.setCompoundDrawablesWithIntrinsicBounds(null,
                new BitmapDrawable(getResources(), icon), null, null);
        btv.setReflection(info.container == -101);
        LauncherModel.updateItemInDatabase(this, info);
    }

    void updateItemAppearance(View v, String title, Bitmap icon) {
        ((ShortcutInfo) v.getTag()).customIcon = false;
        updateShortcut(v, title, icon);
    }

    /** The Hide button: the item is marked hidden, stored and taken off the screen. */
    void hideEditedItem(View v) {
        ShortcutInfo info = (ShortcutInfo) v.getTag();
        info.hidden = 1;
        LauncherModel.updateItemInDatabase(this, info);
        allApps.add(info);
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
            if (parent instanceof CellLayout) {
                ((CellLayout) parent).clearReorder();
            }
        }
        unregisterIcon(v);
        if (openFolder != null && openFolder.getFolderInfo().id == info.container) {
            onFolderContentDrop();
        }
        editingView = null;
    }

    Collection getAllApps() {
        return allApps;
    }

    /** HideApps unhid the item: store it and put it back on the first free cell. */
    void updateItem(ShortcutInfo item) {
        LauncherModel.updateItemInDatabase(this, item);
        if (item.container == -100 || item.container == -101) {
            workspace.addItemToFirstFreeCell(item);
            // createShortcut registered the new icon last.
            View icon = (View) appIcons.get(appIcons.size() - 1);
            ItemLayoutParams lp = (ItemLayoutParams) icon.getLayoutParams();
            LauncherModel.moveItemInDatabase(this, item, item.container, item.screen, lp.cellX, lp.cellY);
        } else {
            refreshFolderIcons(workspace);
            refreshFolderIcons(dock);
        }
    }

    private void unregisterIcon(View v) {
        appIcons.remove(v);
        mNotifyIcons.remove(v);
        if (v instanceof AppIcon && ((AppIcon) v).isFolderIcon()) {
            dragController.removeDropTarget((DropTarget) ((AppIcon) v).getBubbleText());
        }
    }

    private boolean isSystemApp(ShortcutInfo info) {
        if (info.intent == null || info.intent.getComponent() == null) {
            return false;
        }
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
                    info.intent.getComponent().getPackageName(), 0);
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- menu

    void showMenu() {
        mask.setVisibility(View.VISIBLE);
        menu.setVisibility(View.VISIBLE);
        menu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_fade_in));
    }

    void closeMenu() {
        if (menu.getVisibility() == View.VISIBLE) {
            menu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_fade_out));
            hideMenu();
        }
    }

    /** Called on every workspace touch: nothing to do while the menu is hidden. */
    void hideMenu() {
        if (menu.getVisibility() != View.GONE) {
            menu.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
        }
    }

    /** The theme screen, with the built-in theme first and the installed theme packages after. */
    void openThemes() {
        ArrayList<String> themes = new ArrayList<String>();
        themes.add(getPackageName());
        for (ApplicationInfo appInfo : getPackageManager().getInstalledApplications(0)) {
            if (appInfo.packageName.startsWith("com.caldalin.theme.")) {
                themes.add(appInfo.packageName);
            }
        }
        int position = themes.indexOf(IconRenderer.getThemePackage(this));
        Intent intent = new Intent(this, ThemeInfo.class);
        intent.putExtra("position", String.valueOf(Math.max(position, 0)));
        intent.putStringArrayListExtra("mUrlList", themes);
        startActivity(intent);
    }

    void openWallpapers() {
        startActivity(new Intent(this, WallpaperGroup.class));
    }

    void openHideApps() {
        startActivity(new Intent(this, HideApps.class));
    }

    void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    void openSystemSettings() {
        startActivitySafely(new Intent(Settings.ACTION_SETTINGS));
    }

    // ---------------------------------------------------------------- themes and reloads

    /** After ThemeInfo applied a theme: icons are rendered again from the new theme. */
    public void reloadTheme() {
        iconCache.flush();
        dateWatcher.listener.onLoaded(dateWatcher);
        refreshFolderIcons(workspace);
        refreshFolderIcons(dock);
    }

    private void refreshFolderIcons(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            if (!(page instanceof CellLayout)) {
                continue;
            }
            CellLayout cellLayout = (CellLayout) page;
            for (int j = 0; j < cellLayout.getChildCount(); j++) {
                View v = cellLayout.getChildAt(j);
                if (v instanceof AppIcon && ((AppIcon) v).isFolderIcon()) {
                    ((FolderIcon) ((AppIcon) v).getBubbleText()).refreshIcon();
                }
            }
        }
    }

    /** Clears the pages and the dock and loads every item again. */
    void reload() {
        closeMenu();
        closeOpenFolder();
        exitEditMode();
        clearItems(workspace);
        clearItems(dock);
        appIcons.clear();
        mNotifyIcons.clear();
        allApps.clear();
        workspaceLoading = true;
        mModel.resetLoadState();
    }

    private void clearItems(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View page = container.getChildAt(i);
            if (page instanceof CellLayout) {
                CellLayout cellLayout = (CellLayout) page;
                for (int j = cellLayout.getChildCount() - 1; j >= 0; j--) {
                    View v = cellLayout.getChildAt(j);
                    cellLayout.removeView(v);
                    unregisterIcon(v);
                }
            }
        }
    }

    // ---------------------------------------------------------------- model callbacks

    public void bindDefaultItems(ArrayList items) {
        bindItems(items, 0, items.size());
    }

    public void bindItems(ArrayList items, int start, int end) {
        for (int i = start; i < end && i < items.size(); i++) {
            ItemInfo item = (ItemInfo) items.get(i);
            if (item.hidden == 1) {
                allApps.add(item);
                continue;
            }
            View view;
            if (item instanceof UserFolderInfo || item instanceof LiveFolderInfo) {
                view = createFolderIcon((IconInfo) item);
            } else if (item instanceof ShortcutInfo) {
                view = createShortcut(R.layout.application, null, (ShortcutInfo) item);
            } else {
                continue;
            }
            if (item.container == -101) {
                dock.addItemView(view, 0, item.cellX, item.cellY, 1, 1, false);
            } else {
                workspace.addViewToScreen(view, item.screen, item.cellX, item.cellY, 1, 1, false);
            }
        }
    }

    public void finishBindingItems() {
        workspaceLoading = false;
        if (!freeExtrasStarted && !IconRenderer.isPackageInstalled(this, PRO_KEY_PACKAGE)) {
            freeExtrasStarted = true;
            mHandler.sendEmptyMessageDelayed(1001, 600000);
            if (LauncherModel.findUtilFolderId(this) == -100) {
                mHandler.sendEmptyMessage(1002);
            }
            // Posted after 1002, so the util folder exists when the recommendations arrive.
            mHandler.post(new Runnable() {
                public void run() {
                    recommendThread = new RecommendAppThread(Launcher.this);
                    recommendThread.start();
                }
            });
        }
    }

    /** Apps added (installed) while the launcher runs. */
    public void bindItems(ArrayList apps) {
        workspace.addApps(apps);
        // The recommended-app placeholders (pkg/pkg) of the new apps have been replaced by them.
        for (Object app : apps) {
            LauncherModel.deleteItemsForPackage(this, ((AppInfo) app).componentName.getPackageName());
        }
    }

    public void updateItems(ArrayList apps) {
        workspace.refreshShortcutIcons(apps);
        dock.updateShortcutIcons(apps);
    }

    public void removeItems(ArrayList apps) {
        workspace.updateAppWidgets(apps);
        dock.refreshPackages(apps);
    }

    // ---------------------------------------------------------------- badges

    /**
     * Missed calls plus unread messages; -1 (keep the badges as they are) when they can't be
     * read.
     */
    int queryNotifyCount(Context context) {
        ContentResolver resolver = context.getContentResolver();
        int count = 0;
        try {
            Cursor c = resolver.query(CallLog.Calls.CONTENT_URI, new String[] { CallLog.Calls._ID },
                    CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
                    new String[] { String.valueOf(CallLog.Calls.MISSED_TYPE), "1" }, null);
            if (c != null) {
                count += c.getCount();
                c.close();
            }
            c = resolver.query(Uri.parse("content://sms/inbox"), new String[] { "_id" }, "read=?",
                    new String[] { "0" }, null);
            if (c != null) {
                count += c.getCount();
                c.close();
            }
        } catch (RuntimeException e) {
            return -1;
        }
        return count;
    }

    /** Redraws the badged icons after a change. */
    void refreshNotifyState(Context context) {
        for (AppIcon icon : mNotifyIcons) {
            icon.invalidate();
        }
    }

    /** The dialer and the messaging app carry the unread badge. */
    private boolean isNotifyApp(ShortcutInfo info) {
        if (info.intent == null || info.intent.getComponent() == null) {
            return false;
        }
        ComponentName component = info.intent.getComponent();
        return component.equals(resolveComponent(new Intent(Intent.ACTION_DIAL)))
                || component.equals(resolveComponent(new Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_APP_MESSAGING)));
    }

    private ComponentName resolveComponent(Intent intent) {
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        return resolveInfo == null || resolveInfo.activityInfo == null ? null
                : new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
    }

    // ---------------------------------------------------------------- recommended apps

    /**
     * Reads the list of recommended apps (a JSON array of {"package", "title"}) and stores each
     * app that is neither installed nor listed yet as a placeholder shortcut (component pkg/pkg)
     * in the util folder. Runs on RecommendAppThread.
     */
    void loadFromUrl(String url) {
        String server = getSharedPreferences(PREFS, MODE_PRIVATE).getString(PREF_RECOMMEND_SERVER, null);
        try {
            URL address = new URL(url);
            if (server != null) {
                address = new URL(server + address.getPath());
            }
            HttpURLConnection conn = (HttpURLConnection) address.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) {
                out.write(buf, 0, n);
            }
            in.close();
            conn.disconnect();
            JSONArray apps = new JSONArray(out.toString("UTF-8"));
            long container = LauncherModel.findUtilFolderId(this);
            if (container == -100) {
                return;
            }
            ContentResolver resolver = getContentResolver();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                String pkg = app.getString("package");
                if (IconRenderer.isPackageInstalled(this, pkg)) {
                    continue;
                }
                Cursor c = resolver.query(FavoritesContent.CONTENT_URI, null, "intent LIKE ?",
                        new String[] { "%" + pkg + "/" + pkg + "%" }, null);
                boolean listed = c != null && c.getCount() > 0;
                if (c != null) {
                    c.close();
                }
                if (listed) {
                    continue;
                }
                ShortcutInfo info = new ShortcutInfo();
                info.title = app.optString("title", pkg);
                info.intent = new Intent(Intent.ACTION_MAIN);
                info.intent.addCategory(Intent.CATEGORY_LAUNCHER);
                info.intent.setComponent(new ComponentName(pkg, pkg));
                info.itemType = 0;
                LauncherModel.addItemToDatabase(this, info, container, 0, i % 4, i / 4, false);
            }
        } catch (Exception e) {
            android.util.Log.w("Launcher", "recommended apps from " + url + ": " + e);
        }
    }
}
