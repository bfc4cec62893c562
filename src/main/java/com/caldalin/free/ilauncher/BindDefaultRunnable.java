/*
 * Runnable that asks the model for the live callback and, when one comes back, hands it the
 * loader's default items.
 */
package com.caldalin.free.ilauncher;

class BindDefaultRunnable implements Runnable {
	final ModelLoader model;
	final IconCallback callback;

	BindDefaultRunnable(ModelLoader model, IconCallback callback) {
		this.model = model;
		this.callback = callback;
	}

	public void run() {
		IconCallback icallback = model.tryGetCallbacks(callback);
		if (icallback != null)
			icallback.bindDefaultItems(this.model.loader.defaultItems);
	}
}
