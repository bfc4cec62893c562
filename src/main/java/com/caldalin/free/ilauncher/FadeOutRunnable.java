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
	 * Plays the fast fade-out on the notice text, then hides it; the parent keeps drawing it while
	 * the animation runs.
	 */
	public void run() {
			Animation a = AnimationUtils.loadAnimation(hideApps, R.anim.fade_out_fast);
			hideApps.notifyText.startAnimation(a);
			hideApps.notifyText.setVisibility(View.GONE);
	}
}
