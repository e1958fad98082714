package com.brisato.lib.utils;

interface KeymapListener {
	/** type is the request code (ServerUrls), state 11 started, 0 answered, -1 failed. */
	void onStatResponse(int type, String token, int state, KeymapResponse response);
}
