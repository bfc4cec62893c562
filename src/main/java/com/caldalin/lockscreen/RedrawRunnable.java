package com.caldalin.lockscreen;

/**
 * SlideButton posts this with a 2000 ms delay to redraw itself, which starts the next shine sweep
 * while the thumb is idle.
 */
class RedrawRunnable implements Runnable {

	final SlideButton button;

	RedrawRunnable(SlideButton slidebutton) {
		super();
		button = slidebutton;
	}

	public void run() {
		button.invalidate();
	}
}
