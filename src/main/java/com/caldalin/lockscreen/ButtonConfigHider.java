/*
 * Hides manager.buttonConfig when run, and skips the call when it is already GONE, so it can be
 * posted or run directly.
 */
package com.caldalin.lockscreen;

import android.view.View;

class ButtonConfigHider implements Runnable {

	final LockScreenManager manager;

	ButtonConfigHider(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public void run() {
		if (manager.buttonConfig.getVisibility() != View.GONE) {
			manager.buttonConfig.setVisibility(View.GONE);
		}
	}
}
