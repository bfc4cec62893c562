/*
 * Forwards battery-change broadcasts to the shared LockScreenManager, which owns the battery
 * display state. Only the plugged source, the status and the level reach the manager.
 */
package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver extends BroadcastReceiver {

	final LockScreenManager manager;

	BatteryReceiver(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
			int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
			boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
			int icon_small = intent.getIntExtra(
					BatteryManager.EXTRA_ICON_SMALL, 0);
			int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			int temperature = intent.getIntExtra(
					BatteryManager.EXTRA_TEMPERATURE, 0);

		String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // Any nonzero plugged value (AC, USB or another source) counts as plugged in. The
        // manager's isChargingStatus decides whether status means charging. A missing level extra
        // defaults to 0.
        manager.setBatteryState(plugged != 0, manager.isChargingStatus(status), level);
		}
	}

}
