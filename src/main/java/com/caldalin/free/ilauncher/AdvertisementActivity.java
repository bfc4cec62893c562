/*
 * Shows a full-screen layout whose close image is wired to AdvertisementCloseListener, and keeps
 * every key press from reaching the default handling while open.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.caldalin.free.ios6.R;

public class AdvertisementActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.adview);
		
		mCloseButton = (ImageView)findViewById(R.id.adview_close);
		mCloseButton.setOnClickListener(new AdvertisementCloseListener(this));
	}

	private ImageView mCloseButton;
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Returns true for every key without calling super, so key events, back included, never reach
	 * the Activity's default key handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
	

}
