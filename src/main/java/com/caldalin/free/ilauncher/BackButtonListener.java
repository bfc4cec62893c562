/*
 * Click listener that closes the settings activity by calling finish on it.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

/**
 * Finishes the settings screen when the bound view is clicked.
 */
class BackButtonListener implements View.OnClickListener {

    final SettingsActivity settingsActivity;

    BackButtonListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

	@Override
	public void onClick(View v) {
		settingsActivity.finish();
	}
}
