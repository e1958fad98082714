/*
 * Receives each mouse movement; the first argument is the device id.
 */
package com.brisato.lib.controller;

public interface OnMouseListener {
	void onMouseMove(int mouseDeviceId, int button, MouseEvent event);
}
