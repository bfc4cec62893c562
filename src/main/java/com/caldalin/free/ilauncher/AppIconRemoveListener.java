/*
 * Click handler that asks the launcher stored on its icon to remove that icon.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

class AppIconRemoveListener implements View.OnClickListener {

    final AppIcon appIcon;

	AppIconRemoveListener(AppIcon appIcon) {
		this.appIcon = appIcon;
	}


	public void onClick(View v) {
		appIcon.mLauncher.removeAppIcon(appIcon);
	}


}
