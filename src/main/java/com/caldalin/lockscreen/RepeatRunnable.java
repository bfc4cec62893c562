package com.caldalin.lockscreen;

/**
 * Fires one repeat, then reposts itself every repeatInterval ms while the button stays pressed.
 * The chain ends once the button is not pressed.
 */
class RepeatRunnable implements Runnable {
    final RepeatingImageButton button;

    RepeatRunnable(RepeatingImageButton repeatingimagebutton)
    {
        button = repeatingimagebutton;
    }

	public void run() {

		button.fireRepeat(false);
		if(button.isPressed())
		button.postDelayed(this, button.repeatInterval);
	}

}
