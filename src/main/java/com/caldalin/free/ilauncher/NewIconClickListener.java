/*
 * Opens an image picker from the icon editing screen, with crop extras from ConfigApp, and asks
 * for the cropped image in the result intent.
 */
package com.caldalin.free.ilauncher;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caldalin.free.ios6.R;

/**
 * Asks for an image, cropped square at icon size. ConfigApp.onActivityResult takes the result
 * (request code 0) from the "data" extra.
 */
class NewIconClickListener implements View.OnClickListener {

	final ConfigApp configApp;

	NewIconClickListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		configApp.putCropExtras(intent);
		intent.putExtra("return-data", true);
		try {
			configApp.startActivityForResult(intent, 0);
		} catch (ActivityNotFoundException e) {
			// When no app can pick images, a short message appears instead of a crash.
			Toast.makeText(configApp, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
