/*
 * Clears a dock layout of everything that belongs to a set of removed packages. It handles three
 * cases: main-action shortcuts whose component is in a listed package, matching entries inside
 * user folders, and folders whose uri authority resolves to a content provider from a listed
 * package. Matching shortcuts and folders are deleted from the launcher database during the scan
 * and collected. Their views are removed only after the scan, so child indexes stay valid while
 * scanning. Entries inside folders are deleted and dropped from the folder contents, but the
 * folder view itself stays.
 */
package com.caldalin.free.ilauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

class DockRemovePackagesRunnable implements Runnable {
		/**
		 * This is a raw set, and each element is cast to String when compared, so it must hold
		 * only strings.
		 */
		final HashSet packageNames;
		final ArrayList apps;
		final PackageManager packageManager;
		final CellLayout layout;
		final Dock dock;
		DockRemovePackagesRunnable(Dock dock,CellLayout layout,HashSet packageNames,ArrayList apps,PackageManager packageManager) {
			this.dock = dock;
			this.layout = layout;
			this.packageNames=packageNames;
			this.apps=apps;
			this.packageManager=packageManager;
		}

		public void run() {
			final ArrayList<View> items = new ArrayList<View>();
			  items.clear();
			final int count = layout.getChildCount();
			for (int i = 0; i < count; i++) {
				final View view = layout.getChildAt(i);
				Object info = view.getTag();
				if (info instanceof ShortcutInfo) {
					final ShortcutInfo shortcutInfo = (ShortcutInfo)info;
					final Intent intent = shortcutInfo.intent;
					final ComponentName name = intent.getComponent();
					if (Intent.ACTION_MAIN.equals(intent.getAction())&&name!=null) {
						// Since set members differ, a component's package can equal at most one of
						// them, so each view is added once.
						for (Object packageName : packageNames) {
							if(((String)packageName).equals(name.getPackageName())){									
								LauncherModel.deleteItemFromDatabase(dock.launcher, shortcutInfo);
								items.add(view);
							} 
						}
					}
				} else if (info instanceof UserFolderInfo) {
					final UserFolderInfo folder = (UserFolderInfo)info;
					 final ArrayList<ShortcutInfo> contents = folder.contents;
			         // Entries are collected first and removed in one step after the indexed loop,
			         // so contents does not change under it.
			         final ArrayList<ShortcutInfo> appsToRemoveFromFolder = new ArrayList<ShortcutInfo>(1);
			         boolean changed = false;
			         final int len = contents.size();
			            for (int j = 0; j < len; j++) {
			                final ShortcutInfo entry = contents.get(j);
			                final Intent intent = entry.intent;
			                final ComponentName name = intent.getComponent();

			                if (Intent.ACTION_MAIN.equals(intent.getAction()) &&name!=null) {
			                    for (Object packageName : packageNames) {
			                        if(((String)packageName).equals(name.getPackageName())){
			                            appsToRemoveFromFolder.add(entry);
			                        	LauncherModel.deleteItemFromDatabase(dock.launcher, entry);
			                            changed=true;
			                        }
			                    }
			                }
			            }
			            // With an empty list this leaves contents unchanged.
			            contents.removeAll(appsToRemoveFromFolder);
			            if(changed){
			            	// Only an open folder view is updated; it receives the apps list and
			            	// the removed entries.
			            	FolderView openFolder = dock.launcher.getOpenFolder();
			            	if(openFolder!=null)
			            	 openFolder.removeItems(apps, appsToRemoveFromFolder);  
			            }
				}else if (info instanceof FolderInfo) {
					final FolderInfo folder = (FolderInfo)info;
				    final Uri uri = folder.uri;
					final String authority = uri.getAuthority();
	            		// A null result means no provider has this authority, and then the folder
	            		// is kept.
	            		ProviderInfo providerInfo = packageManager.resolveContentProvider(authority, 0);
						if (providerInfo != null) {
							for (Object packageName : packageNames) {
			                    if(((String)packageName).equals(providerInfo.packageName)){
			                    	   LauncherModel.deleteItemFromDatabase(dock.launcher, folder);
			                    	   items.add(view);
			                    }
			                }
			            }
					}
					
			}

			final int m = items.size();
			for (int j = 0; j < m; j++) {
				View lostView = items.get(j);
				layout.removeView(lostView);
					// Each removed view is treated as an AppIcon so that any drop target on its
					// bubble text can be unregistered.
					if (((AppIcon) lostView).getBubbleText() instanceof DropTarget) {
						dock.dragController.removeDropTarget((DropTarget) ((AppIcon) lostView).getBubbleText());
					}	
			}

			if (m > 0) {
				layout.clearReorder();
				layout.requestLayout();
				layout.invalidate();
			}
		}
	}
