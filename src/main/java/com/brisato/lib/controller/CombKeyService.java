package com.brisato.lib.controller;

/**
 * Combination keys: several keys held together, reported as one event.
 */
public class CombKeyService {

	/** One combination of keys. */
	public static class CombKey {
	}

	/**
	 * Start and over events for one combination, with its token and player.
	 */
	public interface OnCombKeyListener {
		void onCombKeyEventStart(String token, int playerOrder, CombKey key);

		void onCombKeyEventOver(String token, int playerOrder, CombKey key);
	}
}
