package com.brisato.lib.controller;

/**
 * Both sticks' axes, each from -1 to 1 (y grows downwards).
 */
public class StickEvent extends BaseEvent {

	/**
	 * Stored under lx, ly, rx and ry in the event's data bundle.
	 */
	public StickEvent(int playerOrder, float lx, float ly, float rx, float ry) {
		super(playerOrder);
		data.putFloat("lx", lx);
		data.putFloat("ly", ly);
		data.putFloat("rx", rx);
		data.putFloat("ry", ry);
	}
}
