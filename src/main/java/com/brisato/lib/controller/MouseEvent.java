package com.brisato.lib.controller;

/**
 * The mouse position in window pixels and its pressed buttons (MotionEvent button state).
 */
public class MouseEvent extends BaseEvent {
	/**
	 * Also copied into data so that Unity's JSON message includes them.
	 */
	public float x;
	public float y;

	public MouseEvent(int playerOrder, float x, float y, int button) {
		super(playerOrder);
		this.x = x;
		this.y = y;
		data.putFloat("x", x);
		data.putFloat("y", y);
		data.putInt("button", button);
	}
}
