package com.caldalin.lockscreen;

import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caldalin.free.ios6.R;

/**
 * Runs MusicController's display and registration work on the handler's thread, chosen by message
 * code. Code 0 refreshes the track texts and the play/pause icon, code 1 registers the music-state
 * and volume receivers, and code 2 unregisters them. MusicStateReceiver fills the controller's
 * fields before sending 0, so each refresh reads the latest broadcast. The registed flag follows
 * codes 1 and 2, and the listener is notified only while it is set.
 */
class MusicHandler extends Handler {
    final MusicController controller;

    MusicHandler(MusicController musiccontroller)
    {
        super();
        controller = musiccontroller;
    }

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;

		case 0:
			Resources resources = controller.mContext.getResources();
			String storageState = Environment.getExternalStorageState();
			CharSequence message = null;
			// Storage state outranks the track. A shared or unmounted card shows the busy text, a
			// removed card shows the missing text, and only otherwise does a null or empty track
			// show the empty-playlist text.
			if (storageState.equals("shared") || storageState.equals("unmounted"))
				message = resources.getText(R.string.music_controller_sdcard_busy_title);
			else if (storageState.equals("removed"))
				message = resources.getText(R.string.music_controller_sdcard_missing_title);
			else if (controller.track == null || "".equals(controller.track))
				message = resources.getText(R.string.music_controller_emptyplaylist);
			// When a status message is shown, only the track view changes, and artist and album
			// keep their previous text.
			if (message != null) {
				controller.trackView.setText(message);
			} else {
				controller.artistView.setText(controller.artist);
				controller.trackView.setText(controller.track);
				controller.albumView.setText(controller.album);
			}
			Log.d("MusicController", "isPlaying: " + controller.isplaying);
			if (controller.isplaying)
				controller.pauseButton.setImageResource(R.drawable.music_controller_btn_pause);
			else
				controller.pauseButton.setImageResource(R.drawable.music_controller_btn_play);
			// The listener hears about changes only while the receivers are registered.
			if(controller.registed && controller.listener!=null){
				controller.listener.stateChanged(controller.isplaying, controller.track);
			}
			break;

		case 1:
			IntentFilter intentfilter = new IntentFilter();
			intentfilter
					.addAction("com.caldalin.music.statechanged");
			intentfilter
					.addAction("com.caldalin.music.playstatechanged");
			intentfilter
					.addAction("com.caldalin.music.metachanged");
			intentfilter
					.addAction("com.caldalin.music.queuechanged");
			intentfilter
					.addAction("com.caldalin.music.playbackcomplete");
			intentfilter
					.addAction("com.caldalin.music.asyncopencomplete");
			// Message 2 must follow a message 1. Otherwise unregisterReceiver is called for
			// receivers that were never registered, and it throws IllegalArgumentException.
			controller.mContext.registerReceiver(controller.receiver,
					intentfilter);
			// Volume changes arrive through a separate receiver with its own filter.
			IntentFilter volumefilter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
			controller.mContext.registerReceiver(controller.volumeReceiver,volumefilter);
			controller.registed = true;
			break;

		case 2:
			controller.mContext.unregisterReceiver(controller.receiver);
			controller.mContext.unregisterReceiver(controller.volumeReceiver);
			controller.registed = false;
			break;
		}
	}

}
