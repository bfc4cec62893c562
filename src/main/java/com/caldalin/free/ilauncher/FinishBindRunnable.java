package com.caldalin.free.ilauncher;

class FinishBindRunnable implements Runnable {
	final ModelLoader model;
	final IconCallback callback;

	FinishBindRunnable(ModelLoader model2, IconCallback callback2) {
		this.model = model2;
		this.callback = callback2;
	}

	/**
	 * Finishes binding only if tryGetCallbacks still returns a callback.
	 */
	public void run() {
		IconCallback icallback = model.tryGetCallbacks(callback);
		if (icallback != null)
			icallback.finishBindingItems();
	}
}
