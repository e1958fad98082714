package com.brisato.lib.utils;

/**
 * Package-private, so only classes in this package implement it.
 */
interface DownloadProgressListener {
	/** type is the task's request code, state its download state (100-103, -2, -3). */
	void onDownloadResult(int type, int state, FileDownloadTask task);
}
