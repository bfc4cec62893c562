/*
 * Lists each installed activity that handles the set-wallpaper action, except those from one
 * excluded package, as tappable rows, plus a button that opens WallpaperGrid. Each row shows the
 * activity's icon and label and starts that activity through WallpaperAppClickListener.
 */
package com.caldalin.easywallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.util.List;

public class WallpaperGroup extends Activity implements View.OnClickListener {
    private ViewGroup listContainer;
    private TextView titleView;
    
    private void populateApps(){
        List<ResolveInfo> wallPaperList = null;
        PackageManager pm = getPackageManager();
        Intent it = new Intent(Intent.ACTION_SET_WALLPAPER); //android.intent.action.SET_WALLPAPER
        wallPaperList = pm.queryIntentActivities(it, 0);
        if (wallPaperList != null) {
                // Walks from the end so that removing an entry does not shift indices still to be
                // visited.
                for(int p=wallPaperList.size()-1; p>=0; p--) {
                    // Logs every match at error level, including entries about to be removed.
                    Log.e("WallpaperGroup", "i : " + p + ", " + wallPaperList.get(p).toString());
                    ResolveInfo info = wallPaperList.get(p);
                    if (info.activityInfo.packageName.equals("com.caldalin.free.ios6")) {
                        //不显示自己
                        wallPaperList.remove(info);
                    }
                }
            for(ResolveInfo info:wallPaperList){
                View v = getLayoutInflater().inflate(R.layout.pick_wallpaper_item, null);
                ImageView icon=(ImageView)v.findViewById(R.id.icon);
                TextView title=(TextView)v.findViewById(R.id.title);
 
                try{
                    Intent in = new Intent();
                    //设置目标activity所在包名和类名
                    in.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    // Re-resolves the activity by explicit class name to load its icon and label;
                    // if that fails, the exception is printed and no row is added.
                    List<ResolveInfo> rlist = pm.queryIntentActivities(in, 0);
                    icon.setImageDrawable(rlist.get(0).loadIcon(pm));
                    title.setText(rlist.get(0).loadLabel(pm));  
                }catch(Exception e){
                        e.printStackTrace();
                        continue;
                }
                // Background depends on list position: the first row gets the top style, the last
                // the bottom style, others the center style, and a single row gets the top style.
                // Positions count every remaining entry, including ones whose row was skipped.
                if (wallPaperList.indexOf(info) == 0) {
                    v.setBackgroundResource(R.drawable.easy_pref_item_top_margin);
                }else if (wallPaperList.indexOf(info) == (wallPaperList.size() - 1)) {
                    v.setBackgroundResource(R.drawable.easy_pref_item_bottom_margin);
                }else {
                    v.setBackgroundResource(R.drawable.easy_pref_item_center);
                }
                v.setOnClickListener(new WallpaperAppClickListener(this, info));
                listContainer.addView(v);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes this screen; Set opens the wallpaper grid.
        switch (v.getId()) {
        case R.id.backbutton:
                finish();
                break;
        case R.id.set:
                //launch set iOS wallpaper
                startActivity(new Intent(this, WallpaperGrid.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wallpaper_group);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(getTitle());
        
        listContainer = (ViewGroup) findViewById(R.id.list);
        
        findViewById(R.id.set).setOnClickListener(this);
        findViewById(R.id.backbutton).setOnClickListener(this);

        // Rows are added only after the layout is set and listContainer is found, since
        // populateApps adds views to it.
        populateApps();

    }
}
