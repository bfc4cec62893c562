package com.caldalin.free.ilauncher;

import java.util.List;

class IconsChangeHandler implements LoadCallback {
    final Launcher launcher;

    IconsChangeHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Assumes every icon's tag is a ShortcutInfo; any other tag throws ClassCastException.
     */
    public void onLoaded(AppListController appListController) {
        for (AppIcon icon : (List<AppIcon>) launcher.appIcons) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            info.updateIcon(launcher.iconCache);
            // Discards the cached rendering so the refreshed icon is drawn rather than the stale
            // one.
            icon.getBubbleText().destroyDrawingCache();
            icon.getBubbleText().invalidate();
        }
    }
}
