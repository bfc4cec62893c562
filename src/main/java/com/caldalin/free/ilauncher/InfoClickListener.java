package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system app-details page of the edited item's package.
 */
class InfoClickListener implements View.OnClickListener {

	final ConfigApp configApp;

	InfoClickListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
		configApp.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", configApp.mItemInfo.packageName, null)));
	}
}
