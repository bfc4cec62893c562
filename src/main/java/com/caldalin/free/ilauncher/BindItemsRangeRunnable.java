/*
 * Runnable that binds one slice of the loader's item list: the callback gets mItems with bounds
 * start and start + count, so start 10 and count 5 pass 10 and 15. Nothing is bound when the model
 * returns no callback.
 */
package com.caldalin.free.ilauncher;

class BindItemsRangeRunnable implements Runnable {
	final ModelLoader model;
	final IconCallback callback;
	final int start;
	final int count;

	BindItemsRangeRunnable(ModelLoader model, IconCallback callback, int start, int count) {
		this.model = model;
		this.callback = callback;
		this.start = start;
		this.count = count;
	}

	public void run() {
		IconCallback icallback = model.tryGetCallbacks(callback);
		if (icallback != null)
			icallback.bindItems(this.model.loader.mItems, this.start, this.start + this.count);
	}
}
