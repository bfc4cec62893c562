/*
 * Dialog button handler that finishes the launcher reached through the owning error runnable's
 * activity, whatever button was pressed.
 */
package com.caldalin.free.ilauncher;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final ErrorDialogRunnable owner;

	DialogDismissListener(ErrorDialogRunnable owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		owner.activity.launcher.finish();
	}
}
