package com.caldalin.lockscreen;

class SlideBackTask implements Runnable {

	final LockScreenManager manager;
	SlideBackTask(LockScreenManager lockscreenmanager)
	{
		manager = lockscreenmanager;
	}
	@Override
	public void run() {
		
		int len;
		len = manager.rootl.getHeight()/30;
		if(manager.sliding){
			manager.rootl.offsetTopAndBottom(len);
		}else{
			manager.rootl.offsetTopAndBottom(-len);
		}
		
		manager.rootl.invalidate();
		manager.onSlide(manager.sliding);
	}

}
