package com.h.a.z.u.u;

/**
 * Called by TimerManager on the UI thread each time a timer fires; left is the count still to come.
 */
public interface ITimerCallback {
	/**
	 * left is 0 on the final call; after it the id may be reused.
	 */
	void onTimesUp(short id, Object obj, int left);
}
