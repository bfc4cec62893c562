package com.caldalin.lockscreen;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * An image button that keeps calling a RepeatListener after a long press until it is released.
 * performLongClick records the start time and posts RepeatRunnable, which calls fireRepeat and
 * reposts itself. A touch-up, or a key-up of center or Enter, cancels the runnable and sends one
 * final call with count -1. An mStartTime of 0 means no repeat sequence is active.
 */
public class RepeatingImageButton extends ImageButton {
	private long mStartTime;
	private int mRepeatCount;
	private RepeatListener repeatListener;

	/**
	 * Delay between repeats in ms, read by RepeatRunnable.
	 */
	long repeatInterval = 500;

	public RepeatingImageButton(Context context) {
		this(context, null);
	}

	public RepeatingImageButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RepeatingImageButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setFocusable(true);
		setLongClickable(true);
	}

	public void setRepeatListener(RepeatListener l) {
		repeatListener = l;
	}

	/**
	 * Example: a long press at t=1000 gives repeats near 1000, 1500 and 2000 with counts 0, 1, 2
	 * and howlong 0, 500, 1000. A release at 2200 gives count -1 and howlong 1200. With no
	 * listener set, the count does not advance.
	 */
	final void fireRepeat(boolean last) {
		long now = SystemClock.elapsedRealtime();
		if (repeatListener != null) {
			long howlong = now - mStartTime;
			int repcnt;
			if (last) {
				repcnt = -1;
			} else {
				repcnt = mRepeatCount;
				mRepeatCount = repcnt + 1;
			}
			repeatListener.onRepeat(this, howlong, repcnt);
		}
	}

	/**
	 * The superclass still sees center and Enter, but those keys are always reported as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
		switch (keyCode) {
		default:
			return super.onKeyDown(keyCode, keyevent);

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			super.onKeyDown(keyCode, keyevent);
			break;
		}
		return true;
	}

	/**
	 * Only center and Enter end a repeat sequence; other keys go straight to the superclass.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent keyevent) {
		switch (keyCode) {
		default:
			return super.onKeyUp(keyCode, keyevent);

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			break;
		}
		removeCallbacks(repeatRunnable);
		// mStartTime is nonzero only after a long press, so a short press sends no final callback.
		if (mStartTime != 0L) {
			fireRepeat(true);
			mStartTime = 0L;
		}
		return super.onKeyUp(keyCode, keyevent);
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			removeCallbacks(repeatRunnable);
			if (mStartTime != 0L) {
				fireRepeat(true);
				mStartTime = 0L;
			}
		}
		return super.onTouchEvent(motionevent);
	}

	/**
	 * The superclass is not called, so the normal long-click listener is replaced by the repeat
	 * sequence.
	 */
	public boolean performLongClick() {
		mStartTime = SystemClock.elapsedRealtime();
		mRepeatCount = 0;
		post(repeatRunnable);
		return true;
	}

	private Runnable repeatRunnable;

	{
		// The instance initializer runs before the constructor body, so the runnable exists before
		// any event arrives.
		repeatRunnable = new RepeatRunnable(this);
	}
}
