package com.caldalin.free.ilauncher;

import android.view.View;

class HideClickListener implements View.OnClickListener {

	final ConfigApp configApp;
	
	HideClickListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
			// Hides the item being edited before the screen closes.
			configApp.mLauncher.hideEditedItem(configApp.mLauncher.getEditingView());
			configApp.finish();
	}
}
