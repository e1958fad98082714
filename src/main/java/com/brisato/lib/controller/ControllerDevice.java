package com.brisato.lib.controller;

/**
 * A connected controller, as reported to OnStateListener.
 */
public class ControllerDevice {
	public final int deviceId;
	/**
	 * Null when the device was removed.
	 */
	public final String name;

	public ControllerDevice(int deviceId, String name) {
		this.deviceId = deviceId;
		this.name = name;
	}
}
