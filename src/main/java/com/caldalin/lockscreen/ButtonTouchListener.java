package com.caldalin.lockscreen;

import android.view.MotionEvent;
import android.view.View;

/**
 * Turns vertical drags on a view into moving the whole lock-screen root layout through the
 * manager. On release it tells the manager whether the layout is still less than half off screen.
 */
class ButtonTouchListener implements View.OnTouchListener {

	final LockScreenManager manager;

	ButtonTouchListener(LockScreenManager lockscreenmanager) {
		super();
		manager = lockscreenmanager;
	}

	public boolean onTouch(View v, MotionEvent motionevent) {
		int action;
		float x, y;
		action = motionevent.getAction();
		x = motionevent.getX();
		y = motionevent.getY();

		// loc receives the root layout's window position, and loc[1], its top offset, is used on
		// release.
		manager.rootLayout.getLocationInWindow(manager.loc);
		switch (action) {
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			
			if(manager.unlocking){
				return true;
			}
			
			manager.slideOffset = y;
			break;

		case MotionEvent.ACTION_MOVE:
			// Moving more than 20 px from the down point marks an unlock in progress. That flag
			// blocks new downs and the long-press panel.
			manager.unlocking = Math.abs(y - manager.slideOffset) > 20;
			manager.moveBy(y - manager.slideOffset);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: with measured height 800 and the top at -350, 350 < 400, so onSlide(true)
			// is called. At -450 it is onSlide(false).
			manager.onSlide(Math.abs(manager.loc[1]) < (manager.rootLayout
					.getMeasuredHeight() / 2));
			break;
		}
		// Returning false leaves click and long-click handling to the view.
		return false;
	}

}
