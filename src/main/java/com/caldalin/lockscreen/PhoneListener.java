package com.caldalin.lockscreen;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Records every call-state change on LockScreenService. When a call starts ringing, it broadcasts
 * the unlock action so the lock screen is dismissed.
 */
class PhoneListener extends PhoneStateListener
{

    final LockScreenService service;

    PhoneListener(LockScreenService lockscreenservice)
    {
        super();
        service = lockscreenservice;
    }

    public void onCallStateChanged(int state, String incomingNumber)
    {
        super.onCallStateChanged(state, incomingNumber);
        // ScreenReceiver reads callState to skip locking while the phone rings or a call is
        // active.
        service.callState = state;
        switch(state)
        {
        case TelephonyManager.CALL_STATE_RINGING:
            service.sendBroadcast(new Intent("com.caldalin.lockscreen.unlock"));
            break;
        }
    }
}
