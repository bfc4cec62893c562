package com.caldalin.lockscreen;

/**
 * SlideButton fires these while its thumb is dragged and when the thumb reaches the far end.
 */
public interface LockScreenCallback {
	public void onSlideComplete(); // 滑动到最右侧
	public void onSlideUpdate(); // 滑动位置更新
}
