/*
 * Holds an immutable stick-simulation setting of four ints, all fixed when it is constructed.
 */
package com.brisato.lib.controller;

/**
 * Simulation of touches from a stick.
 */
public class StickSimService {

	public static class StickSimConfig {
		public final int stick;
		public final int mode;
		public final int speed;
		public final int radius;

		public StickSimConfig(int stick, int mode, int speed, int radius) {
			this.stick = stick;
			this.mode = mode;
			this.speed = speed;
			this.radius = radius;
		}
	}
}
