package com.caldalin.free.ilauncher;

import android.view.View;

class ConfirmListener implements View.OnClickListener {

	final ConfigApp configApp;
	
	ConfirmListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
			// Saves the item being edited before the screen closes.
			configApp.mLauncher.saveEditedItem(configApp.mLauncher.getEditingView());
			configApp.finish();
	}
}
