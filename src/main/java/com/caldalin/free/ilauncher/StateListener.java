package com.caldalin.free.ilauncher;

/**
 * Callbacks around a load: onLoadStart when it begins, onLoadEnd when it finishes.
 */
public interface StateListener {
	void onLoadStart();
	void onLoadEnd();
}
