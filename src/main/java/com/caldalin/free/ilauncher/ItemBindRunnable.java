package com.caldalin.free.ilauncher;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Shows the current title and icon of an item on the views of one page that carry it.
 */
class ItemBindRunnable implements Runnable {
    final Workspace workspace;
    final CellLayout layout;
    final ShortcutInfo info;

    ItemBindRunnable(Workspace workspace, CellLayout layout, ShortcutInfo info) {
        this.workspace = workspace;
        this.layout = layout;
        this.info = info;
    }

    public void run() {
        final IconCache iconCache = ((LauncherApplication) workspace.getContext()
                .getApplicationContext()).getIconCache();
        final int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            final View view = layout.getChildAt(i);
            if (view.getTag() == info && view instanceof AppIcon) {
                final BubbleTextView text = ((AppIcon) view).getBubbleText();
                text.setText(info.title);
                text.setCompoundDrawablesWithIntrinsicBounds(null,
                        new BitmapDrawable(workspace.getResources(), info.getIcon(iconCache)), null, null);
                view.invalidate();
            }
        }
    }
}
