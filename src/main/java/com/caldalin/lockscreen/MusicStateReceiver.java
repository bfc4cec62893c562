package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Copies each music broadcast's extras into MusicController's fields and asks its handler to
 * redraw.
 */
class MusicStateReceiver extends BroadcastReceiver
{

    final MusicController controller;

	MusicStateReceiver(MusicController musiccontroller)
	{
		super();
		controller = musiccontroller;
		
	}

    public void onReceive(Context context, Intent intent)
    {
    	// Missing extras become -1, null or false, so a partial broadcast clears fields rather
    	// than keeping the old values.
    	controller.id = intent.getLongExtra("id", -1L);
    	controller.artist = intent.getStringExtra("artist");
    	controller.album = intent.getStringExtra("album");
    	controller.track = intent.getStringExtra("track");
    	controller.isplaying = intent.getBooleanExtra("isplaying", false);
    	// The redraw is requested only after every field is set, so the display reads one
    	// consistent set.
    	controller.handler.sendEmptyMessage(0);
    }

}
