package com.h.a.z.u.u;

/**
 * Progress of a DownloadTask, told on its own thread.
 */
public interface DownloadTaskListener {
	void preDownload(DownloadTask task);

	/** code is the HTTP status, or -1 when the transfer itself failed. */
	void errorDownload(DownloadTask task, int code);

	/**
	 * Called once per chunk read, up to 8192 bytes each.
	 */
	void updateProcess(DownloadTask task);

	void finishDownload(DownloadTask task);
}
