package com.caldalin.free.ilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives notification that a shortcut wants to be installed.
 */
public class InstallShortcutReceiver extends BroadcastReceiver {
	private final int[] shortcutCoords = new int[2];

	/**
	 * The broadcast is accepted and ignored. Nothing is installed here.
	 */
	@Override
	public void onReceive(Context context, Intent data) {
	}
}
