package com.caldalin.lockscreen;

import android.view.View;

/**
 * Receives the elapsed ms since the long press began and a repeat count, or -1 on release.
 */
public interface RepeatListener {

	public abstract void onRepeat(View view, long howlong,
			int repcnt);
}
