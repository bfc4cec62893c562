package com.caldalin.free.ilauncher;

import android.view.View;

/**
 * Finishes the HideApps screen when the bound view is clicked.
 */
class HideAppsCloseListener implements View.OnClickListener {

    final HideApps hideApps;

    HideAppsCloseListener(HideApps hideApps) {
		this.hideApps = hideApps;
	}

	@Override
	public void onClick(View v) {
				    	hideApps.finish();		
	}


}
