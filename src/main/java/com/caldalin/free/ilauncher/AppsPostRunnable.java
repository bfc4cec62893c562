/*
 * Scans one page's children by tag, deleting matching items from the database during the scan and
 * detaching the collected views after it. Shortcuts and folder entries match through their MAIN
 * intent's package, live folders through the package owning their content provider.
 */
package com.caldalin.free.ilauncher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Removes from one workspace page the shortcuts, folder entries and live folders that belong to
 * any of the given (removed) packages, with their database rows.
 */
class AppsPostRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final HashSet<String> packageNames;
    final ArrayList<AppInfo> apps;
    final PackageManager packageManager;
    final AppWidgetManager appWidgetManager;

    AppsPostRunnable(Workspace workspace, CellLayout layout, HashSet<String> packageNames,
            ArrayList<AppInfo> apps, PackageManager packageManager, AppWidgetManager appWidgetManager) {
        this.workspace = workspace;
        this.layout = layout;
        this.packageNames = packageNames;
        this.apps = apps;
        this.packageManager = packageManager;
        this.appWidgetManager = appWidgetManager;
    }

    private boolean removed(Intent intent) {
        // A null intent or one without an explicit component never matches, nor does any action
        // other than MAIN.
        final ComponentName name = intent == null ? null : intent.getComponent();
        return name != null && Intent.ACTION_MAIN.equals(intent.getAction())
                && packageNames.contains(name.getPackageName());
    }

    public void run() {
        final Launcher launcher = workspace.launcher;
        final ArrayList<View> items = new ArrayList<View>();
        final int count = layout.getChildCount();
        // Views are collected and removed after the loop, since removing inside it would shift the
        // child indices being walked.
        for (int i = 0; i < count; i++) {
            final View view = layout.getChildAt(i);
            final Object tag = view.getTag();
            if (tag instanceof ShortcutInfo) {
                if (removed(((ShortcutInfo) tag).intent)) {
                    LauncherModel.deleteItemFromDatabase(launcher, (ShortcutInfo) tag);
                    items.add(view);
                }
            } else if (tag instanceof UserFolderInfo) {
                final ArrayList<ShortcutInfo> contents = ((UserFolderInfo) tag).contents;
                // Removals are gathered first because removing from contents while iterating it
                // would throw ConcurrentModificationException.
                final ArrayList<ShortcutInfo> gone = new ArrayList<ShortcutInfo>(1);
                for (ShortcutInfo info : contents) {
                    if (removed(info.intent)) {
                        gone.add(info);
                        LauncherModel.deleteItemFromDatabase(launcher, info);
                    }
                }
                contents.removeAll(gone);
                if (!gone.isEmpty()) {
                    // Any open folder is handed the gone items, then this folder's icon is
                    // refreshed; the view must be an AppIcon whose bubble text is a FolderIcon, or
                    // the casts fail.
                    final FolderView openFolder = launcher.getOpenFolder();
                    if (openFolder != null) {
                        openFolder.removeItems(apps, gone);
                    }
                    ((FolderIcon) ((AppIcon) view).getBubbleText()).refreshIcon();
                }
            } else if (tag instanceof FolderInfo && ((FolderInfo) tag).uri != null) {
                // Live folders are matched by the package of the content provider behind their
                // URI's authority; a provider that no longer resolves leaves the folder in place.
                final ProviderInfo provider = packageManager.resolveContentProvider(
                        ((FolderInfo) tag).uri.getAuthority(), 0);
                if (provider != null && packageNames.contains(provider.packageName)) {
                    LauncherModel.deleteItemFromDatabase(launcher, (FolderInfo) tag);
                    items.add(view);
                }
            }
        }
        for (View view : items) {
            layout.removeView(view);
            if (view instanceof AppIcon && ((AppIcon) view).getBubbleText() instanceof DropTarget) {
                // A removed icon whose bubble text was registered as a drop target is
                // unregistered, so later drags stop finding it.
                workspace.dragController.removeDropTarget((DropTarget) ((AppIcon) view).getBubbleText());
            }
        }
        if (!items.isEmpty()) {
            // Layout work is done only when at least one view went.
            layout.clearReorder();
            layout.requestLayout();
            layout.invalidate();
        }
    }
}
