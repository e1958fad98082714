package com.h.a.z.u.u;

/**
 * Makes the download tasks; the caller starts them.
 */
public final class DownloadMgr {

	private static final DownloadMgr INSTANCE = new DownloadMgr();

	public static DownloadMgr getInstance() {
		return INSTANCE;
	}

	/** flags is kept for callers and not read. */
	public DownloadTask post(String url, String dir, String fileName, int flags, DownloadTaskListener listener) {
		// Returns an unstarted Thread; calling run() instead of start() would download on the
		// caller's thread.
		return new DownloadTask(url, dir, fileName, listener);
	}
}
