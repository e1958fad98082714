package com.brisato.lib.controller;

/**
 * Sticks as a direction in degrees (0 = right, 90 = up) and an amplitude from 0 to 1.
 */
public interface OnSimpleStickListener {
	/**
	 * Called only when that stick's x or y differs from the player's previous values.
	 */
	void onLeftStickChanged(int playerOrder, float degree, float amplitude);

	void onRightStickChanged(int playerOrder, float degree, float amplitude);
}
