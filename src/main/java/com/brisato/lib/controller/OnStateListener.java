package com.brisato.lib.controller;

/**
 * playerOrder is the number the controller got on its first event; removing it does not free that
 * number.
 */
public interface OnStateListener {
	/** state 1: the controller was connected, 0: it was removed. */
	void onControllerStateChanged(int playerOrder, int state, ControllerDevice device);

	void onBluetoothStateChanged(int state);
}
