/*
 * Runs every download on one shared background thread, so tasks queued with addDownloadTask run
 * one at a time, in the order they were added. Each task streams into a file named savePath plus
 * ".part" and reports progress after each chunk. The part file is renamed to savePath only after
 * the whole body has arrived; any exception deletes the part file and marks the task failed. The
 * task's status moves from downloading to either finished or failed.
 */
package com.cloud.sdk.facade.util.dm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads files one after another on a background thread; a file appears at its save path only
 * once complete.
 */
public class DownloadManager {
	private static final DownloadManager instance = new DownloadManager();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	private DownloadManager() { }

	public static DownloadManager getInstance() {
		return instance;
	}

	public void addDownloadTask(final DownloadTask task, final DownloadListener listener) {
		// Returns at once. The download, and every listener call it makes, happens later on the
		// worker thread.
		worker.execute(() -> download(task, listener));
	}

	private void download(DownloadTask task, DownloadListener listener) {
		task.status = DownloadTask.STATUS_DOWNLOADING;
		listener.onDownloadStart(task);
		File file = new File(task.savePath);
		File part = new File(task.savePath + ".part");
		try {
			// Creates any missing folders for the save path. A save path with no parent folder
			// throws here, and the task is marked failed.
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
			// Any status outside 200 to 299, such as 404, fails the task before any file is
			// written.
			if (conn.getResponseCode() / 100 != 2)
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			long total = conn.getContentLength(), done = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
					done += n;
					listener.onDownloadUpdated(task, done, total);
				}
			}
			// Renaming only at this point keeps a half-written file from ever sitting at savePath.
			if (!part.renameTo(file))
				throw new java.io.IOException("cannot save " + file);
			task.status = DownloadTask.STATUS_FINISHED;
			listener.onDownloadSuccessed(task);
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial bytes, so nothing incomplete is left on disk after a failure.
			part.delete();
			task.status = DownloadTask.STATUS_FAILED;
			listener.onDownloadFailed(task);
		}
	}
}
