package com.caldalin.lockscreen;

import android.media.AudioManager;
import android.util.Log;
import android.widget.SeekBar;

/**
 * Applies seek-bar moves made by the user to the music stream volume. Progress changes made from
 * code are only logged.
 */
class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

	final MusicController controller;

	VolumeSeekListener(MusicController musiccontroller) {
		super();
		controller = musiccontroller;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
		Log.d("MusicController", "onProgressChanged progress:" + progress + " fromuser:" + fromuser);
		// Only drags by the user change the volume. Progress is used directly as the stream volume
		// index, and flags 0 shows no system volume UI.
		if(fromuser){
			controller.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
