package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Locks the screen when it turns off, unless the phone is ringing or a call is active.
 */
class ScreenReceiver extends BroadcastReceiver
{

    final LockScreenService service;

    ScreenReceiver(LockScreenService lockscreenservice)
    {
        super();
        service = lockscreenservice;
    }

    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // PhoneListener keeps callState up to date. Only the screen-off action can lock, and only
        // when the state is neither off-hook nor ringing.
        if(service.callState != TelephonyManager.CALL_STATE_OFFHOOK && service.callState != TelephonyManager.CALL_STATE_RINGING && action.equals("android.intent.action.SCREEN_OFF"))
            LockScreenManager.getInstance(service).lock();
    }
}
