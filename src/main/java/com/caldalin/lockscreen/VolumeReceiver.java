/*
 * On every broadcast it is registered for, it moves the controller's volume bar to the current
 * music-stream volume from the AudioManager and ignores the intent's extras.
 */
package com.caldalin.lockscreen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

class VolumeReceiver extends BroadcastReceiver {

	final MusicController controller;

	VolumeReceiver(MusicController musiccontroller) {
		super();
		controller = musiccontroller;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		controller.volumeBar.setProgress(controller.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

}
