package com.caldalin.lockscreen;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;

public class RepeatingImageButton extends ImageButton {
	private long mStartTime;
	private int mRepeatCount;
	private RepeatListener repeatListener;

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

	final void fireRepeat(boolean flag) {
		long l = SystemClock.elapsedRealtime();
		if (repeatListener != null) {
			RepeatListener repeatlistener = repeatListener;
			long l1 = l - mStartTime;
			int i;
			if (flag) {
				i = -1;
			} else {
				i = mRepeatCount;
				mRepeatCount = i + 1;
			}
			repeatlistener.onRepeat(this, l1, i);
		}
	}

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

	public boolean onKeyUp(int keyCode, KeyEvent keyevent) {
		switch (keyCode) {
		default:
			return super.onKeyUp(keyCode, keyevent);

		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			break;
		}
		removeCallbacks(repeatRunnable);
		if (mStartTime != 0L) {
			fireRepeat(true);
			mStartTime = 0L;
		}
		return super.onKeyUp(keyCode, keyevent);
	}

	public boolean onTouchEvent(MotionEvent motionevent) {
		int i = motionevent.getAction();
		if (i == MotionEvent.ACTION_UP) {
			removeCallbacks(repeatRunnable);
			if (mStartTime != 0L) {
				fireRepeat(true);
				mStartTime = 0L;
			}
		}
		return super.onTouchEvent(motionevent);
	}

	public boolean performLongClick() {
		mStartTime = SystemClock.elapsedRealtime();
		mRepeatCount = 0;
		post(repeatRunnable);
		return true;
	}

	private Runnable repeatRunnable;

	{
		repeatRunnable = new RepeatRunnable(this);
	}
}
