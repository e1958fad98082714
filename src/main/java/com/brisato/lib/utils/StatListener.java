package com.brisato.lib.utils;

/**
 * UpdateManager records type 4 once it has started the install screen.
 */
interface StatListener {
	/** Records operation type on push id for the statistics. */
	void addStatItem(long id, int type);
}
