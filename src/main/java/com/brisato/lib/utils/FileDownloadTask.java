/*
 * Downloads one URL into savePath when run is invoked. It writes to a fresh savePath.temp first
 * and renames that file only after the optional md5 check passes. Progress goes out through
 * notifyState as the state moves through 100 and 101, then 102 at each whole-percent change, and
 * ends at 103, -2 or -3; getBundle carries the same fields to clients. If running becomes false
 * during the read, the loop stops, the temp file is deleted and run returns without a final
 * notification.
 */
package com.brisato.lib.utils;

import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download via a .temp file, md5-checked; states 100-102 running, 103 done, -2 failed, -3 md5 mismatch.
 */
public class FileDownloadTask extends RequestTask {
	public long totalSize;
	public long downloadedSize;
	public int percent;
	public int speed;
	public String md5;
	public String savePath;
	public File tempFile;

	public FileDownloadTask(int type, String url, String dir, String fileName, String md5) {
		super(type);
		this.url = url;
		this.savePath = new File(dir, fileName).getPath();
		this.md5 = md5;
	}

	public FileDownloadTask(int id, String url, String dir, String fileName, long totalSize) {
		// The cast picks the md5 constructor with no hash, so this download skips the md5 check.
		this(id, url, dir, fileName, (String) null);
		this.totalSize = totalSize;
	}

	public FileDownloadTask(FileDownloadTask task) {
		super(task);
		totalSize = task.totalSize;
		downloadedSize = task.downloadedSize;
		percent = task.percent;
		speed = task.speed;
		md5 = task.md5;
		savePath = task.savePath;
		tempFile = task.tempFile;
	}

	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putInt("state", state);
		bundle.putString("token", token);
		bundle.putString("url", url);
		bundle.putString("savePath", savePath);
		bundle.putString("md5", md5);
		bundle.putLong("totalSize", totalSize);
		bundle.putLong("downloadedSize", downloadedSize);
		bundle.putInt("percent", percent);
		bundle.putInt("speed", speed);
		return bundle;
	}

	/** An empty temp file beside savePath, or null if it cannot be made. */
	File createTempFile() {
		File file = new File(savePath + ".temp");
		try {
			prepareTargetFile(file);
			// The earlier delete lets createNewFile succeed even when a stale .temp exists; a
			// false result from it yields null.
			return file.createNewFile() ? file : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Makes the folder and removes an older file. */
	void prepareTargetFile(File file) {
		file.getParentFile().mkdirs();
		file.delete();
	}

	@Override
	public void run() {
		if (stopRequested) {
			return;
		}
		running = true;
		state = 100;
		notifyState();
		HttpURLConnection conn = null;
		try {
			tempFile = createTempFile();
			if (tempFile == null) {
				throw new IOException("cannot create " + savePath + ".temp");
			}
			String query = query();
			// The query is joined with & when the url already has one, e.g. f?a=1 plus b=2 gives
			// f?a=1&b=2.
			conn = (HttpURLConnection) new URL(query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			// This replaces any size given to the constructor; it is -1 when the server sends no
			// length, and percent then stays 0.
			totalSize = conn.getContentLength();
			state = 101;
			notifyState();
			long start = System.currentTimeMillis();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tempFile);
			byte[] buffer = new byte[8192];
			for (int n; running && (n = in.read(buffer)) >= 0;) {
				out.write(buffer, 0, n);
				downloadedSize += n;
				// Bytes per millisecond; Math.max avoids dividing by zero in the first
				// millisecond, e.g. 500000 bytes after 250 ms gives 2000.
				speed = (int) (downloadedSize / Math.max(1, System.currentTimeMillis() - start));
				// Multiplying before dividing keeps the precision: 4096 of 8192 bytes gives 409600
				// / 8192 = 50.
				int p = totalSize > 0 ? (int) (downloadedSize * 100 / totalSize) : 0;
				if (p != percent) {
					percent = p;
					state = 102;
					notifyState();
				}
			}
			out.close();
			in.close();
			if (!running) {
				tempFile.delete();
				return;
			}
			// A hash of three characters or fewer skips the check; the comparison is exact,
			// against the lower-case hex that FileHashUtils returns.
			if (md5 != null && md5.length() > 3 && !md5.equals(FileHashUtils.getFileHash(tempFile))) {
				tempFile.delete();
				state = -3;
			} else {
				File target = new File(savePath);
				prepareTargetFile(target);
				state = tempFile.renameTo(target) ? 103 : -2;
				percent = 100;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (tempFile != null) {
				tempFile.delete();
			}
			state = -2;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			running = false;
		}
		notifyState();
	}
}
