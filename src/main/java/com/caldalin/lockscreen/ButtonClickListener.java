package com.caldalin.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

/**
 * Handles a tap on one of the four choices in the button-configuration panel. It saves the chosen
 * index to preferences and redraws the four choices so the chosen one shows the highlighted icon.
 * It then puts the chosen icon on the camera view and closes the panel.
 */
class ButtonClickListener implements View.OnClickListener {

	final LockScreenManager manager;

	ButtonClickListener(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public void onClick(View v) {
		// The tag is the index this loop assigned, or 4 for the entry currently shown as selected.
		int select = (Integer) v.getTag();
		SharedPreferences pref = manager.mContext.getSharedPreferences(
				"launcher.sharedpreferences", Context.MODE_PRIVATE);
		pref.edit().putInt("lockscreen_button", select).commit();
		for (int i = 0; i < 4; i++) {

			ImageView button = (ImageView) manager.rootLayout
					.findViewById(manager.buttonIds[i]);
			int res;
			// buttonIcons[4] is the highlighted icon, and tag 4 marks this entry as the current
			// selection.
			if (select == i) {
				res = manager.buttonIcons[4];
				button.setTag(4);
			} else {
				res = manager.buttonIcons[i];
				button.setTag(i);

			}

			button.setImageDrawable(manager.mContext.getResources()
					.getDrawable(res));
		}

		manager.camera.setImageDrawable(manager.mContext.getResources()
				.getDrawable(manager.buttonIcons[select]));

		// The pending auto-hide is cancelled so it cannot fire later on a reopened panel.
		manager.timeHandler.removeCallbacks(manager.buttonConfigHider);
		manager.buttonConfig.setVisibility(View.GONE);
	}
}
