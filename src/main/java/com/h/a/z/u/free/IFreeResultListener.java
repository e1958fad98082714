package com.h.a.z.u.free;

/**
 * Told how many free coins the player got.
 */
public interface IFreeResultListener {
	void onResult(int gold);
}
