/*
 * Runnable that logs how long workspace binding took, as uptime now minus startTime; startTime
 * must come from SystemClock.uptimeMillis too, so uptime 5300 with start 5000 logs 300ms.
 */
package com.caldalin.free.ilauncher;

import android.os.SystemClock;
import android.util.Log;

class BoundWorkspaceRunnable implements Runnable{
	final ModelLoader model;
	final long startTime;
	BoundWorkspaceRunnable(ModelLoader model,long startTime){
		this.model=model;
		this.startTime=startTime;
	}
	public void run(){
		long l=SystemClock.uptimeMillis();
		Log.d("Launcher.Model", (new StringBuilder()).append("bound workspace in ").append(l - startTime).append("ms").toString());
	}
}
