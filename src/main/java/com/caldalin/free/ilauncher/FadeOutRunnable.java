package com.caldalin.free.ilauncher;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.caldalin.free.ios6.R;

class FadeOutRunnable implements Runnable {
	final HideApps hideApps;

	FadeOutRunnable(HideApps hideApps) {
		this.hideApps = hideApps;
	}

	/**
	 * Hides the notice text, then plays the fast fade-out on it, loading the animation with the
	 * launcher as context.
	 */
	public void run() {
			hideApps.notifyText.setVisibility(View.GONE);
			Animation a = AnimationUtils.loadAnimation(((LauncherApplication)hideApps.getApplication()).getLauncher(), R.anim.fade_out_fast);
			hideApps.notifyText.startAnimation(a);
	}
}
