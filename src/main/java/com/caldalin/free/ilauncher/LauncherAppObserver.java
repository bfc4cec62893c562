/*
 * Content observer that holds the launcher application and posts through the given handler; its
 * change callback does nothing.
 */
package com.caldalin.free.ilauncher;

import android.database.ContentObserver;
import android.os.Handler;

class LauncherAppObserver extends ContentObserver {
    final LauncherApplication launcherApp;
	LauncherAppObserver(LauncherApplication launcherApp,Handler handler) {
		super(handler);
		this.launcherApp = launcherApp;
	}
	
	public void onChange(boolean selfChange) {
	}

}
