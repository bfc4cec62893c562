/*
 * Closes the dialog on the negative button and changes no preferences or data.
 */
package com.caldalin.free.ilauncher;

import android.content.DialogInterface;

/**
 * Negative button of the restore dialog. The dialog dismisses itself; nothing is restored.
 */
class RestoreCancelListener implements DialogInterface.OnClickListener {

	final SettingsActivity settingsActivity;

	RestoreCancelListener(SettingsActivity settingsActivity) {
		this.settingsActivity = settingsActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// which is not checked, so any button wired to this listener only dismisses.
		dialog.dismiss();
	}
}
