/*
 * Receives a single event of any BaseEvent subclass.
 */
package com.brisato.lib.controller;

public interface OnSpecEventListener {
	void onRevSpecEvent(BaseEvent event);
}
