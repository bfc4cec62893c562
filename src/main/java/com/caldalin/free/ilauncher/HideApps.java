/*
 * Shows the apps marked hidden and lets the user unhide them. onCreate collects launcher apps with
 * hidden == 1 before the adapter is built and posts a runnable that runs after 10 seconds. A long
 * press on an AppIcon clears the flag, drops the item from the list, saves it through the launcher
 * and refreshes the grid.
 */
package com.caldalin.free.ilauncher;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.caldalin.free.ios6.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class HideApps extends Activity implements View.OnLongClickListener {
	private GridView appGrid;
	private AppListAdapter adapter = null;
	TextView notifyText;
	
	/**
	 * Filled by loadHiddenApps in onCreate before the adapter is built.
	 */
	ArrayList hiddenApps;
	private Handler mHandler = new Handler();
	
	private void loadHiddenApps(){
		LauncherApplication app = (LauncherApplication) getApplication();
		hiddenApps = new ArrayList();
		Collection allapps = app.getLauncher().getAllApps();
		Iterator iterator = allapps.iterator();
		while (iterator.hasNext()){
			ItemInfo item = (ItemInfo) iterator.next();
			if (item.hidden == 1){
				hiddenApps.add(item);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hideapps);
		
		loadHiddenApps();
		
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getTitle());

		View backBtn = findViewById(R.id.backbutton);
		backBtn.setOnClickListener( new HideAppsCloseListener(this));

		appGrid = (GridView) findViewById(R.id.hideapps);
		
		adapter = new AppListAdapter(this, this);
		appGrid.setAdapter(adapter);
		
		notifyText = (TextView)findViewById(R.id.notify);
		// Posted on the main-thread handler to run 10 seconds after creation.
		mHandler.postDelayed(new FadeOutRunnable(HideApps.this), 10000);
	}
	
	@Override
	public boolean onLongClick(View view) {
		if(view instanceof AppIcon) {
			ShortcutInfo item = (ShortcutInfo) view.getTag();
			item.hidden = 0;
			hiddenApps.remove(item);
			((LauncherApplication)getApplication()).getLauncher().updateItem(item);
			adapter.notifyDataSetChanged();
		}
		return true;
	}
}
