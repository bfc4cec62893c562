package com.caldalin.lockscreen;

import android.view.View;

/**
 * Tapping the root layout closes the button-configuration panel and cancels its pending auto-hide.
 */
class RootClickListener implements View.OnClickListener {

	final LockScreenManager manager;

	RootClickListener(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public void onClick(View v) {
		manager.timeHandler.removeCallbacks(manager.buttonConfigHider);
		manager.buttonConfig.setVisibility(View.GONE);
	}
}
