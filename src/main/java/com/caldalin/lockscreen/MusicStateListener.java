package com.caldalin.lockscreen;

/**
 * Called with the play state and track title on each MusicHandler refresh while the receivers are
 * registered.
 */
public interface MusicStateListener {
	public void stateChanged(boolean isplaying, String track);

}
