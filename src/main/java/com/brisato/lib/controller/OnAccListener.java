/*
 * Receives acc events, sent when Unity gives seven or more axes.
 */
package com.brisato.lib.controller;

public interface OnAccListener {
	void onControllerAccEvent(int playerOrder, AccEvent event);
}
