/*
 * Sets the menu view GONE when the animation ends, so it leaves the layout instead of staying
 * invisible in place; start and repeat need no action.
 */
package com.caldalin.easywallpaper;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides WallpaperChooser's menu once its move_down animation has played.
 */
class MenuHideListener implements Animation.AnimationListener {

    final View menuView;

    /* package */MenuHideListener(View menuView) {
        this.menuView = menuView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        menuView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
