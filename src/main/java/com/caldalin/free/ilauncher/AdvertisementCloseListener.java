/*
 * Closes the advertisement screen when its close control is clicked, by finishing the activity
 * given at construction.
 */
package com.caldalin.free.ilauncher;

import android.view.View;

class AdvertisementCloseListener implements View.OnClickListener {

    final AdvertisementActivity advertisementActivity;

    AdvertisementCloseListener(AdvertisementActivity advertisementActivity){
        this.advertisementActivity = advertisementActivity;
    }

	@Override
	public void onClick(View v) {
				    	advertisementActivity.finish();		
	}


}
