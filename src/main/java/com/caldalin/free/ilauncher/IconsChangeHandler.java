package com.caldalin.free.ilauncher;

import android.graphics.drawable.BitmapDrawable;

import java.util.List;

class IconsChangeHandler implements LoadCallback {
    final Launcher launcher;

    IconsChangeHandler(Launcher launcher) {
        this.launcher = launcher;
    }

    /**
     * Assumes every icon's tag is a ShortcutInfo; any other tag throws ClassCastException.
     */
    public void onLoaded(DateWatcher dateWatcher) {
        for (AppIcon icon : (List<AppIcon>) launcher.appIcons) {
            ShortcutInfo info = (ShortcutInfo) icon.getTag();
            info.updateIcon(launcher.iconCache);
            // Hands the refreshed icon to the text view and discards the cached rendering, so the
            // refreshed icon is drawn rather than the stale one.
            icon.getBubbleText().setCompoundDrawablesWithIntrinsicBounds(null,
                    new BitmapDrawable(launcher.getResources(), info.getIcon(launcher.iconCache)), null, null);
            icon.getBubbleText().setReflection(info.container == -101);
            icon.getBubbleText().destroyDrawingCache();
            icon.getBubbleText().invalidate();
        }
    }
}
