package com.h.a.z.u.u;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Timed callbacks on the UI thread, known by a short id; -1 never names a timer.
 */
public final class TimerManager {

	private static Handler handler = null;
	private static short lastId = 0;
	private static final Map<Short, Timer> timers = new HashMap<Short, Timer>();

	public static synchronized void Init(Activity act) {
		handler = new Handler(act.getMainLooper());
	}

	private static synchronized Handler handler() {
		// Works without Init too: the timers always run on the main looper.
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper());
		}
		return handler;
	}

	/**
	 * Calls cb every time ms, count times in all (type only tags the timer); returns the timer id.
	 */
	public static synchronized short addEventListener(ITimerCallback cb, int time, byte type, int count, Object obj) {
		do {
			// Ids run 1 to 32767, then wrap to 1, skipping ids still active, so 0 and -1 never
			// name a timer.
			lastId = (short) (lastId < Short.MAX_VALUE ? lastId + 1 : 1);
		} while (timers.containsKey(lastId));
		Timer t = new Timer(lastId, cb, time, count, obj);
		timers.put(t.id, t);
		handler().postDelayed(t, time);
		return t.id;
	}

	/** Unknown ids (and -1) are ignored. */
	public static synchronized void removeEventListener(short id) {
		Timer t = timers.remove(id);
		if (t != null) {
			handler().removeCallbacks(t);
		}
	}

	private static final class Timer implements Runnable {
		final short id;
		final ITimerCallback callback;
		final int time;
		final Object obj;
		int left;

		Timer(short id, ITimerCallback callback, int time, int count, Object obj) {
			this.id = id;
			this.callback = callback;
			this.time = time;
			this.left = count;
			this.obj = obj;
		}

		@Override
		public void run() {
			synchronized (TimerManager.class) {
				// A timer that was removed, or whose id was reused, stops here even if its post
				// was already queued.
				if (timers.get(id) != this) {
					return;
				}
				// Reposted before the callback, so removing the id inside the callback still
				// cancels the next run.
				if (--left > 0) {
					handler().postDelayed(this, time);
				} else {
					timers.remove(id);
				}
			}
			// Called outside the lock, so other threads are not held while it runs.
			callback.onTimesUp(id, obj, left);
		}
	}
}
