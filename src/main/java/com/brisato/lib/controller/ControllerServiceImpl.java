package com.brisato.lib.controller;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * The controller service that Controller hands out, with the mouse clicks that Unity asks for.
 */
public class ControllerServiceImpl extends BaseControllerService {

	public ControllerServiceImpl(Context context) {
		super(context);
	}

	/** A mouse button pressed where the cursor is (4 is the right button). */
	public void performMouseButton(int playerOrder, int button) {
		// Uses the last mouse position; -1 as the device id marks a click that did not come from a
		// device.
		dispatchMouse(playerOrder, -1, button, cursorX, cursorY);
	}

	/** A left click at (x, y) reaches the registered activity as a tap; button is Unity's. */
	public void performMouseLeft(int x, int y, int button) {
		if (mActivity == null) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// Down and up share one time and point, so the activity sees an instant tap. Both events
		// are recycled after dispatch.
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
		mActivity.dispatchTouchEvent(down);
		mActivity.dispatchTouchEvent(up);
		down.recycle();
		up.recycle();
	}
}
