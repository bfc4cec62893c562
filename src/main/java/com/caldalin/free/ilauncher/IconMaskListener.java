package com.caldalin.free.ilauncher;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * Saves the icon mask choice and has the icons drawn again with it.
 */
class IconMaskListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	IconMaskListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * IconRenderer reads "icon_mask" at every render, so the cached icons are dropped and the
	 * launcher draws its icons again.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		activity.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE).edit()
				.putBoolean("icon_mask", isChecked).commit();
		LauncherApplication app = (LauncherApplication) activity.getApplication();
		app.getIconCache().flush();
		if (app.getLauncher() != null) {
			app.getLauncher().reloadTheme();
		}
	}
}
