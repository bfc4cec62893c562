/*
 * Applies the edit on OK: reads the item's icon through the application's icon cache, passes it
 * with the typed title to the launcher view being edited, then finishes the activity.
 */
package com.caldalin.free.ilauncher;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps the typed title with the item's current icon (a picked or restored icon was applied to the
 * item already) and closes the screen.
 */
class OkClickListener implements View.OnClickListener {

	final ConfigApp configApp;

	OkClickListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
		Bitmap icon = configApp.mItemInfo.getIcon(((LauncherApplication) configApp.getApplication()).getIconCache());
		configApp.mLauncher.updateShortcut(configApp.mLauncher.getEditingView(),
				configApp.mTitleEdit.getText().toString(), icon);
		configApp.finish();
	}
}
