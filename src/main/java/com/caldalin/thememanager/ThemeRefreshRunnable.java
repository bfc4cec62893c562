/*
 * Posted by addPreview to update the screen. It shows the theme's name, refreshes the gallery and
 * rebuilds the indicator with one dot per preview.
 */
package com.caldalin.thememanager;

class ThemeRefreshRunnable implements Runnable {
    final ThemeInfo owner;
    
    ThemeRefreshRunnable(ThemeInfo owner) {
        this.owner = owner;
    }
    
    public void run() {
        owner.titleView.setText(owner.theme.appName);
        owner.adapter.notifyDataSetChanged();
        // Each arriving preview rebuilds the dots, so the focus returns to the first page.
        owner.pageIndicator.setPageCount(owner.previews.size());
    }
}
