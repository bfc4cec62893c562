package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the lock screen's time on every broadcast it receives, whatever the action. Its
 * registered filter decides which events arrive.
 */
class TimeReceiver extends BroadcastReceiver {

	final LockScreenManager manager;

	TimeReceiver(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		manager.updateTime();
	}

}
