/*
 * Click handler that asks the launcher stored on its icon to open the edit flow for that icon.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

class AppIconEditListener implements View.OnClickListener {

    final AppIcon appIcon;

	AppIconEditListener(AppIcon appIcon) {
		this.appIcon = appIcon;
	}

	public void onClick(View v) {
		appIcon.mLauncher.editAppIcon(appIcon);
	}
}
