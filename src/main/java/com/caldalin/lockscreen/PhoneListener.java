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

    public void onCallStateChanged(int i, String s)
    {
        super.onCallStateChanged(i, s);
        service.keyguardState = i;
        switch(i)
        {
        case 1: // '\001'
            service.sendBroadcast(new Intent("com.caldalin.lockscreen.unlock"));
            break;
        }
    }
}
