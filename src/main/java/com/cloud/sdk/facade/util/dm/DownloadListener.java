/*
 * The callbacks a download reports through. DownloadManager in this package calls onDownloadStart,
 * then onDownloadUpdated for each chunk, then onDownloadSuccessed or onDownloadFailed.
 */
package com.cloud.sdk.facade.util.dm;

/**
 * Progress of one download; called on the download thread.
 */
public interface DownloadListener {
	/**
	 * updateSize is the running byte count, not the size of the last chunk. totalSize is -1 when
	 * the server sends no length.
	 */
	void onDownloadUpdated(DownloadTask task, long updateSize, long totalSize);

	void onDownloadSuccessed(DownloadTask task);

	void onDownloadFailed(DownloadTask task);

	void onDownloadCanceled(DownloadTask task);

	void onDownloadPaused(DownloadTask task);

	void onDownloadStart(DownloadTask task);

	void onDownloadResumed(DownloadTask task);

	void onDownloadRetry(DownloadTask task);
}
