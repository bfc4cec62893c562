/*
 * Restores an edited shortcut's default label and icon. It resolves the shortcut's intent to an
 * activity and puts that activity's label in the title field. It then renders a themed icon, or a
 * plain one if that fails, shows it in the preview and passes both label and icon to the view
 * being edited.
 */
package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ResolveIconListener implements View.OnClickListener {

	final ConfigApp configApp;

	ResolveIconListener(ConfigApp configApp) {
		this.configApp = configApp;
	}

	@Override
	public void onClick(View v) {
		   Intent itemIntent = configApp.mItemInfo.intent;
	        try {
	            PackageManager pm = configApp.getPackageManager();
	            ResolveInfo ri = pm.resolveActivity(itemIntent, 0);
	            configApp.mTitleEdit.setText(ri.activityInfo.loadLabel(pm));
	            Drawable icon = ri.activityInfo.loadIcon(pm);
	        	//themedBitmap
	    		 Bitmap originalIcon = IconRenderer.createThemedIcon(configApp,itemIntent.getComponent().getClassName(),icon);
	    		
	    		 // A null themed result falls back to a plain bitmap rendered for the component's
	    		 // class name.
	    		 if(originalIcon==null){
	    			 originalIcon = IconRenderer.createIconBitmap(icon,configApp,itemIntent.getComponent().getClassName());
	    		 }
	    		 
	    		 configApp.mNewIcon.setImageDrawable(new BitmapDrawable(originalIcon));
	    		 configApp.mNewIcon.setBackgroundDrawable(null);
	    		 
                 configApp.mLauncher.updateItemAppearance(configApp.mLauncher.getEditingView(), configApp.mTitleEdit.getText().toString(), originalIcon);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
}
