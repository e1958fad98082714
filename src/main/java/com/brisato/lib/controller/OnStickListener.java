/*
 * Receives every stick move with all four axis values, changed or not.
 */
package com.brisato.lib.controller;

public interface OnStickListener {
	void onControllerStickEvent(int playerOrder, StickEvent event);
}
