/*
 * Receives gyro events, sent when Unity gives ten or more axes.
 */
package com.brisato.lib.controller;

public interface OnGyroListener {
	void onControllerGyroEvent(int playerOrder, GyroEvent event);
}
