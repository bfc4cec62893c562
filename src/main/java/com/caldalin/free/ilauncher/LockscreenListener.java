/*
 * Handles the lock screen switch in SettingsActivity: it stores the choice, shows or hides the row
 * holding the system lockscreen switch, and starts or stops the service for the lock screen action
 * within this package.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

class LockscreenListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	LockscreenListener(SettingsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Saves the lock screen choice, shows the system lockscreen row only while it is on, and starts or
	 * stops the lock screen service.
	 */
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		SharedPreferences prefs = activity.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
		// commit writes before it returns, so the preference is set before the service is started
		// or stopped.
		prefs.edit().putBoolean("lockscreen", isChecked).commit();
		Intent lockScreenIntent = new Intent("com.caldalin.free.ilauncher.action.LOCK_SCREEN");
		lockScreenIntent.setPackage(activity.getPackageName());
		if (isChecked) {
			((View) activity.systemLockscreenSwitch.getParent()).setVisibility(View.VISIBLE);
			// The second switch shows its stored value, which is on by default.
			activity.systemLockscreenSwitch.setChecked(prefs.getBoolean("system_lockscreen", true));
			activity.startService(lockScreenIntent);
		} else {
			((View) activity.systemLockscreenSwitch.getParent()).setVisibility(View.GONE);
			activity.stopService(lockScreenIntent);
		}
	}
}
