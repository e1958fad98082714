package com.brisato.lib.utils;

/**
 * On state -1 the task's body keeps its earlier value, which is null for a fresh task.
 */
interface RequestListener {
	/** type is the request code (ServerUrls), state 11 started, 0 answered, -1 failed. */
	void onRequestResult(int type, String token, int state, RequestTask response);
}
