/*
 * Starts or stops whichever service in this package handles the LOCK_SCREEN action, based on the
 * saved "lockscreen" preference, so the lock screen returns after the broadcast only if it was
 * enabled.
 */
package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {

    private void updateLockService(Context context){
        SharedPreferences mSharedPrefs = context.getSharedPreferences("launcher.sharedpreferences", Context.MODE_PRIVATE);
        boolean lock = mSharedPrefs.getBoolean("lockscreen", false);
        Intent lockScreenIntent = new Intent("com.caldalin.free.ilauncher.action.LOCK_SCREEN");
        lockScreenIntent.setPackage(context.getPackageName());
        // The lock extra makes the service lock the screen as soon as it starts.
        lockScreenIntent.putExtra("lock", true);
        if (lock) {
            context.startService(lockScreenIntent);
        } else {
            context.stopService(lockScreenIntent);
        }
    }

    

    @Override
    public void onReceive(Context context, Intent intent) {
        updateLockService(context);
    }
}
