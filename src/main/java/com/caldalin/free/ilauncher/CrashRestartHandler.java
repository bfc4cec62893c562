/*
 * Uncaught-exception handler that schedules the launcher activity to start again one second later
 * through AlarmManager, then kills its own process.
 */
package com.caldalin.free.ilauncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

class CrashRestartHandler implements Thread.UncaughtExceptionHandler {

	final Launcher launcher;
	
	CrashRestartHandler(Launcher launcher){
		this.launcher=launcher;
	}
    public void uncaughtException(Thread thread, Throwable ex) {
        Intent intent = new Intent();
        intent.setClassName("com.caldalin.free.ios6", "com.caldalin.free.ilauncher.Launcher");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(
                launcher.getApplicationContext(), 0, intent, 0);
       // Only Exception subclasses get a printed stack trace; Errors such as OutOfMemoryError do
       // not.
       if( ex instanceof Exception)
        	ex.printStackTrace();
        ((AlarmManager)launcher.getSystemService(launcher.ALARM_SERVICE)).set(AlarmManager.RTC,System.currentTimeMillis()+1000,restartIntent);
        android.os.Process.killProcess(android.os.Process.myPid());  	
    }

}
