/*
 * A key press or release for one player, storing keyCode and action beside playerOrder.
 */
package com.brisato.lib.controller;

public class ControllerKeyEvent extends BaseEvent {

	/** action is KeyEvent.ACTION_DOWN or ACTION_UP. */
	public ControllerKeyEvent(int playerOrder, int keyCode, int action) {
		super(playerOrder);
		data.putInt("keyCode", keyCode);
		data.putInt("action", action);
	}
}
