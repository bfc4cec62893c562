/*
 * Removes every shortcut view in a dock layout that matches a given shortcut, then refreshes the
 * layout. A view matches when its action is main, view or the music player action, and both its
 * intent URI and its title equal the target's. Matches are collected in one pass over the children
 * and removed afterwards, so removals do not shift the indexes being scanned.
 */
package com.caldalin.free.ilauncher;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import java.util.ArrayList;

class DockRemoveItemsRunnable implements Runnable {

	final Dock dock;
	final CellLayout layout;
	final ShortcutInfo item;

	DockRemoveItemsRunnable(Dock dock, CellLayout layout, ShortcutInfo item) {
		this.dock = dock;
		this.layout = layout;
		this.item = item;
	}

	@Override
	public void run() {
		final ArrayList<View> items = new ArrayList<View>();
		items.clear();

		final int count = layout.getChildCount();
		for (int i = 0; i < count; i++) {
			final View view = layout.getChildAt(i);
			Object info = view.getTag();
			if (info instanceof ShortcutInfo) {
				final ShortcutInfo shortcutInfo = (ShortcutInfo) info;
				final Intent intent = shortcutInfo.intent;
				final String action = intent.getAction();
				if((Intent.ACTION_MAIN.equals(action) 
						|| Intent.ACTION_VIEW.equals(action)
						|| MediaStore.INTENT_ACTION_MUSIC_PLAYER.equals(action))
						&& intent.toUri(Intent.URI_INTENT_SCHEME).equals(item.intent.toUri(Intent.URI_INTENT_SCHEME))
						&& shortcutInfo.title.equals(item.title)){
						items.add(view);
				}
			}
		}

		final int m = items.size();
		for (int j = 0; j < m; j++) {
			View lostView = items.get(j);
			layout.removeView(lostView);
				// Any drop target carried by the removed icon's bubble text is also unregistered
				// from the dock's drag controller.
				if (((AppIcon) lostView).getBubbleText() instanceof DropTarget) {
					dock.dragController.removeDropTarget((DropTarget) ((AppIcon) lostView).getBubbleText());
				}
		}

		// Reorder state and layout are reset only when at least one view was removed.
		if (m > 0) {
			layout.clearReorder();
			layout.requestLayout();
			layout.invalidate();
		}
	}
}
