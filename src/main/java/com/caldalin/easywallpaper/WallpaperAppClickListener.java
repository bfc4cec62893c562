/*
 * Launches one specific wallpaper-setting activity chosen from the list built by WallpaperGroup.
 */
package com.caldalin.easywallpaper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

class WallpaperAppClickListener implements View.OnClickListener{
    private ResolveInfo appInfo;
    final WallpaperGroup group;
    
    public WallpaperAppClickListener(WallpaperGroup group,ResolveInfo info) {
            this.group = group;
            this.appInfo = info;
    }

    @Override
    public void onClick(View v) {
        Intent i=new Intent(Intent.ACTION_SET_WALLPAPER);
        // setClassName pins the intent to that activity; if it cannot be started, the exception is
        // printed and the click does nothing instead of crashing.
        try {
            i.setClassName(appInfo.activityInfo.packageName, appInfo.activityInfo.name);
            group.startActivity(i);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
