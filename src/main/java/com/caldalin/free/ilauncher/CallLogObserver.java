/*
 * Reacts to a content change by re-querying the launcher's notify count, pushing it to every
 * registered notify icon and refreshing the launcher's notify state. onChange runs on the handler
 * given to the constructor.
 */
package com.caldalin.free.ilauncher;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import java.util.List;

class CallLogObserver extends ContentObserver {
	final Launcher launcher;
	private Context context;
    public CallLogObserver(final Launcher launcher,Context context, Handler handler) {
        super(handler);
        this.launcher = launcher;
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
            launcher.mNotifyCount = launcher.queryNotifyCount(context);
            // A negative count leaves the icons unchanged. The notify state is refreshed in either
            // case.
            if(launcher.mNotifyCount>=0){
            final List<AppIcon> icons = launcher.mNotifyIcons;
            // A null or empty icon list is skipped.
            if(icons!=null&&icons.size()>0){
	            for (AppIcon icon : icons) {
	            	icon.setNotifyCount(launcher.mNotifyCount,false);
				}
            }
        }
        
            launcher.refreshNotifyState(context);
    }
}
