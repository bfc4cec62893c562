/*
 * Runnable that logs the end of loading and then requests a garbage collection.
 */
package com.caldalin.free.ilauncher;

import android.util.Log;

class FinishLoadRunnable implements Runnable {
	final ModelLoader model;

	FinishLoadRunnable(ModelLoader model) {
		this.model = model;
	}

	public void run() {
		Log.d("Launcher.Model", "finish load thread.");
		System.gc();
	}

}
