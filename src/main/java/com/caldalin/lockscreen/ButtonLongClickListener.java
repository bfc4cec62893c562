package com.caldalin.lockscreen;

import android.view.View;

/**
 * A long press opens the button-configuration panel unless an unlock slide is under way. It also
 * schedules buttonConfigHider to hide the panel after 5000 ms.
 */
class ButtonLongClickListener implements View.OnLongClickListener {

	final LockScreenManager manager;

	ButtonLongClickListener(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public boolean onLongClick(View v) {

		if (!manager.unlocking) {
			manager.buttonConfig.setVisibility(View.VISIBLE);
			manager.timeHandler.postDelayed(manager.buttonConfigHider, 5000);
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
