/*
 * Click handler for the launcher's menu buttons. It maps each known button id to the matching
 * launcher action and closes the menu after every click.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

import com.caldalin.free.ios6.R;

class MenuClickListener implements View.OnClickListener {
    final Launcher launcher;

    MenuClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.menu_settings:
            launcher.openSettings();
            break;
        // The position of default among the cases does not matter; an unknown id just falls
        // through to closing the menu.
        default:
            break;
        case R.id.menu_system_settings:
            launcher.openSystemSettings();
            break;
        case R.id.menu_wallpapers:
            launcher.openWallpapers();
            break;
        case R.id.menu_theme:
            launcher.openThemes();
            break;
        case R.id.menu_hide_apps:
            launcher.openHideApps();
            break;
        }
        // Runs for every click, including ids that match no case.
        launcher.closeMenu();
    }
}
