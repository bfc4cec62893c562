package com.caldalin.lockscreen;

import android.content.Intent;
import android.telephony.PhoneStateListener;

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
        service.callState = state;
        switch(state)
        {
        case 1: // '\001'
            service.sendBroadcast(new Intent("com.caldalin.lockscreen.unlock"));
            break;
        }
    }
}
