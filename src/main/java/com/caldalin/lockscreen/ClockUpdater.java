package com.caldalin.lockscreen;

import android.view.View;

class ClockUpdater implements Runnable {

	final LockScreenManager manager;

	ClockUpdater(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public void run() {
		if (manager.buttonConfig.getVisibility() != View.GONE) {
			manager.buttonConfig.setVisibility(View.GONE);
		}
	}
}
