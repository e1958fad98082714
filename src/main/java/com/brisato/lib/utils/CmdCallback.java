package com.brisato.lib.utils;

import android.os.Bundle;

/**
 * A client of the controller service; hears events by "cmd" (2 download state, 21 keymap loaded).
 */
public interface CmdCallback {
	/**
	 * Runs on the thread that called CmdService.onCommand, with the bundle as sent.
	 */
	void onEvent(Bundle data);
}
