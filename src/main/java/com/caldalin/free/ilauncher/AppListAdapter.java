/*
 * Adapter for the hidden-apps screen that lists its hiddenApps entries. It builds each row as a
 * shortcut view through the application's launcher and sends long clicks back to the screen.
 */
package com.caldalin.free.ilauncher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.caldalin.free.ios6.R;

class AppListAdapter extends BaseAdapter{
	final HideApps hideApps;
	private LayoutInflater inflater;
	

    /**
     * The inflater comes from the second argument and the list data from the first.
     */
    AppListAdapter(HideApps hideApps, HideApps context) {
	    super();
	    this.hideApps = hideApps;
        inflater = context.getLayoutInflater();
    }
    
    public int getCount() {
        return hideApps.hiddenApps.size();
    }

    public Object getItem(int position) {
        // The item is the position itself, not the stored shortcut, so callers must look it up in
        // hiddenApps.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	 AppIcon  item ;
         
         if (convertView == null) {
             item = (AppIcon) inflater.inflate(
                     R.layout.hideapp_item, parent, false);
         } else {
             item = (AppIcon) convertView;
         }
         
       	// The returned row is the view that the launcher's createShortcut builds, with a null
       	// parent, from the entry at this position; each entry must be a ShortcutInfo.
       	item = (AppIcon) ((LauncherApplication)hideApps.getApplication()).getLauncher().createShortcut(R.layout.application, null,
                     (ShortcutInfo) hideApps.hiddenApps.get(position));
         
        item.setOnLongClickListener(hideApps);
         
         return item;
    }
}
