/*
 * Keeps the lock screen running in the background. onStart registers the screen-state and
 * call-state listeners once, applies the system keyguard policy from preferences, and asks the
 * LockScreenManager singleton to lock when the start intent carries lock=true. Screen and phone
 * events reach the service through ScreenReceiver and PhoneListener, which both receive this
 * service instance. onDestroy undoes all of this: it drops the listeners, destroys the manager and
 * re-enables the system keyguard.
 */
package com.caldalin.lockscreen;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class LockScreenService extends Service {
	private static final Boolean DEBUG = false;
	private BroadcastReceiver screenReceiver = null;
	private PhoneStateListener phoneListener = null;
	int callState = 0;
	private KeyguardManager keyguardManager = null;
	private KeyguardManager.KeyguardLock keyguardLock = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	private void registerPhoneListener(){
		// The null checks make registration one-time, because onStart runs on every startService
		// call and a second listen or registerReceiver would add duplicates.
		if(phoneListener == null){
			phoneListener = new PhoneListener(LockScreenService.this);
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
	}
	
	private void registerScreenReceiver(){
		if(screenReceiver == null){
	        screenReceiver = new ScreenReceiver(LockScreenService.this);
	        IntentFilter filter = new IntentFilter();
	        filter.addAction(Intent.ACTION_SCREEN_ON);
	        filter.addAction(Intent.ACTION_SCREEN_OFF);
	        registerReceiver(screenReceiver, filter);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(DEBUG)Log.d("LockScreenService","onDestroy");
		if(screenReceiver != null){
			unregisterReceiver(screenReceiver);
			screenReceiver = null;
		}
        // getInstance creates a manager here if none exists, only to destroy it; destroy unlocks
        // and unregisters the receiver registered in the manager's constructor.
        LockScreenManager.getInstance(LockScreenService.this).destroy();
        if(phoneListener != null){
            ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneListener = null;
        updateKeyguardPolicy(false);
	}
	
	void updateKeyguardPolicy(boolean dismissKeyguard) {
        if(keyguardManager == null)keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // The same KeyguardLock is kept for the service's lifetime, because reenableKeyguard only
        // undoes a disable made through that same lock.
        if(keyguardLock == null)keyguardLock = keyguardManager.newKeyguardLock("LauncherLock");
        if(DEBUG)Log.d("LockScreenService","updateKeyguardPolicy dismissKeyguard: " + dismissKeyguard);
        if (dismissKeyguard) {
        	keyguardLock.disableKeyguard();
        } else {
        	keyguardLock.reenableKeyguard();
        }
    }


	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if(DEBUG)Log.d("LockScreenService","onStart");
		registerScreenReceiver();
		registerPhoneListener();
		SharedPreferences mSharedPrefs = getSharedPreferences("launcher.sharedpreferences",
		        Context.MODE_PRIVATE);
		// The default of true keeps the system keyguard; false disables it, so only this lock
		// screen shows.
		if(!mSharedPrefs.getBoolean("system_lockscreen", true)){
		    updateKeyguardPolicy(true);
		}else {
		    updateKeyguardPolicy(false);
		}
		LockScreenManager manager = LockScreenManager.getInstance(LockScreenService.this);
		// The intent can be null when the system restarts the service, hence the check.
		Bundle data = intent == null ? null : intent.getExtras();
		if(data != null && data.getBoolean("lock")){
			manager.lock();
		}
	}

}
