/*
 * Runnable that tells the live callback binding is finished, and does nothing when the model
 * returns no callback.
 */
package com.caldalin.free.ilauncher;

class FinishBindRunnable implements Runnable {
	final ModelLoader model;
	final IconCallback callback;

	FinishBindRunnable(ModelLoader model, IconCallback callback) {
		this.model = model;
		this.callback = callback;
	}

	public void run() {
		IconCallback icallback = model.tryGetCallbacks(callback);
		if (icallback != null)
			icallback.finishBindingItems();
	}
}
