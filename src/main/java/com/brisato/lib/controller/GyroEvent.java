/*
 * Holds a player's gyro x, y and z, which Unity passes at axes 7 to 9.
 */
package com.brisato.lib.controller;

public class GyroEvent extends BaseEvent {

	public GyroEvent(int playerOrder, float x, float y, float z) {
		super(playerOrder);
		data.putFloat("x", x);
		data.putFloat("y", y);
		data.putFloat("z", z);
	}
}
