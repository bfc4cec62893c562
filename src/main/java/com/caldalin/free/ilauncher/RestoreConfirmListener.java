/*
 * Carries out a confirmed restore in a fixed order: stop the lock screen service, clear the app
 * data through settingsActivity, set an alarm that relaunches the Launcher activity, then kill the
 * current process.
 */
package com.caldalin.free.ilauncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Positive button of the restore dialog. Wipes the app data (all but "lib") and restarts the
 * launcher in a new process, since the open database, the loaded preferences and the icon caches
 * still hold the old values. The lock screen service is stopped first, as "lockscreen" is now off.
 */
class RestoreConfirmListener implements DialogInterface.OnClickListener {

	final SettingsActivity settingsActivity;

	RestoreConfirmListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent lockScreenIntent = new Intent("com.caldalin.free.ilauncher.action.LOCK_SCREEN");
		// setPackage makes the intent explicit to this app, so stopService reaches only the app's
		// own lock screen service.
		lockScreenIntent.setPackage(settingsActivity.getPackageName());
		settingsActivity.stopService(lockScreenIntent);
		settingsActivity.clearAppData();

		// The launcher starts again one second from now, as CrashRestartHandler does it.
		Intent intent = new Intent();
		intent.setClassName(settingsActivity.getPackageName(), "com.caldalin.free.ilauncher.Launcher");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier matching pending intent, so
		// the alarm carries this fresh one.
		PendingIntent restartIntent = PendingIntent.getActivity(
				settingsActivity.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		((AlarmManager) settingsActivity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
				System.currentTimeMillis() + 1000, restartIntent);
		// Killing the own process ends the activity at once; nothing after this runs, so the
		// restart depends on the alarm set just above.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
