package com.cloud.sdk.facade.util.dm;

/**
 * One file to fetch: its url, where to save it, and how far it got.
 */
public class DownloadTask {
	/**
	 * Status goes from WAITING to DOWNLOADING, then to FINISHED or FAILED.
	 */
	public static final int STATUS_WAITING = 0;
	public static final int STATUS_DOWNLOADING = 1;
	public static final int STATUS_FINISHED = 2;
	public static final int STATUS_FAILED = 3;

	String url;
	String savePath;
	String id;
	String name;
	/**
	 * volatile because the worker thread writes status while other threads read it through
	 * getStatus.
	 */
	volatile int status = STATUS_WAITING;

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setDownloadSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}
}
