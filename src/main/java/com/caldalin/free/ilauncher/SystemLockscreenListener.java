/*
 * Saves the system keyguard choice and, only while the lock screen preference is on, starts the
 * lock screen service again so it picks the choice up.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

class SystemLockscreenListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	SystemLockscreenListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Saves whether the system keyguard stays, then starts the lock screen service again (only while
	 * the lock screen is on) so that it applies the choice.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SharedPreferences prefs = activity.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
		// commit writes the value before the service is started, so the service can read the new
		// choice.
		prefs.edit().putBoolean("system_lockscreen", isChecked).commit();
		if (prefs.getBoolean("lockscreen", false)) {
			Intent lockScreenIntent = new Intent("com.caldalin.free.ilauncher.action.LOCK_SCREEN");
			// setPackage makes the intent explicit to this app, so only its own service is
			// started.
			lockScreenIntent.setPackage(activity.getPackageName());
			activity.startService(lockScreenIntent);
		}
	}
}
