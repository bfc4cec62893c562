/*
 * Click handler that empties the title field of the ConfigApp screen it was built with.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

class ClearTextListener implements View.OnClickListener {

	final ConfigApp configApp;

	ClearTextListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
				    	configApp.mTitleEdit.setText("");		
	}


}
