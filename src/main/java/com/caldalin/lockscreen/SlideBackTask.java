package com.caldalin.lockscreen;

/**
 * Performs one step of the slide animation. It moves the root layout down by a thirtieth of its
 * height when sliding is set, and up otherwise, then hands back to onSlide with the same flag.
 * Example: a height of 900 gives 30 px per step.
 */
class SlideBackTask implements Runnable {

	final LockScreenManager manager;
	SlideBackTask(LockScreenManager lockscreenmanager)
	{
		manager = lockscreenmanager;
	}
	@Override
	public void run() {
		
		int len;
		len = manager.rootLayout.getHeight()/30;
		if(manager.sliding){
			manager.rootLayout.offsetTopAndBottom(len);
		}else{
			manager.rootLayout.offsetTopAndBottom(-len);
		}
		
		manager.rootLayout.invalidate();
		manager.onSlide(manager.sliding);
	}

}
