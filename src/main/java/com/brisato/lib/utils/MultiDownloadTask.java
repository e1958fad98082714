/*
 * Downloads one URL by splitting it into byte-range subtasks that run on a private pool of ten
 * threads and write into one shared, pre-sized temp file. run first asks the server for the length
 * and sizes the file. It then starts one RangeDownloadTask per segment and polls them once a
 * second to sum progress, resubmit failed ones and detect completion. After an optional hash
 * check, the temp file is renamed to the save path and leftover ".temp" files are removed; cleanup
 * always stops the subtasks and the pool and deletes the temp file unless the task finished.
 */
package com.brisato.lib.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brisato.lib.controller.GlobalLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class MultiDownloadTask extends FileDownloadTask {

	private int segmentCount = 10;				// 下载时分片的数量
	private long blockSize = 2 * 1024 * 1024;	// 每片的大小
	private long usedTime = 0;

	private ArrayList subTasks = null;
	private java.util.concurrent.ExecutorService executor = null;
	private Object syncObj = new Object();

	private long currentSize;
	private long currentTime;

	/**
	 * Adds and submits a subtask only while the pool is running; a subtask equal to one already
	 * tracked is logged and not submitted again.
	 */
	private synchronized void startSubTask(RangeDownloadTask rt) {
		if (rt != null && subTasks != null && executor != null && !executor.isShutdown()) {
			if (!subTasks.contains(rt)) {
				subTasks.add(rt);
				executor.execute(rt);
			} else {
				GlobalLog.v("already has tasks: " + subTasks.size());
			}
		}
	}

	private URL getUrl() {
		URL u = null;
		try {
			u = new URL(this.url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return u;
	}

	/**
	 * Works on a copy of the list so the stop calls do not disturb iteration; unlike
	 * pauseSubTasks, it also forgets every subtask.
	 */
	private synchronized void cancelSubTasks() {
		// 终止所有子任务
		List list = new ArrayList();
		list.addAll(subTasks);
		Iterator i = list.iterator();
		while (i.hasNext()) {
			RangeDownloadTask stask = (RangeDownloadTask) i.next();
			if (null != stask) {
				stask.stop();
			}
		}
		subTasks.clear();
	}

	/**
	 * Only flags each subtask through markStopped and keeps the list, so the subtasks stay
	 * tracked.
	 */
	private synchronized void pauseSubTasks() {
		// 停止所有子任务
		List list = new ArrayList();
		list.addAll(subTasks);
		Iterator i = list.iterator();
		while (i.hasNext()) {
			RangeDownloadTask task = (RangeDownloadTask) i.next();
			if (null != task) {
				task.markStopped();
			}
		}
	}

	/**
	 * Waits in ten-second rounds until the pool's threads exit. It then deletes the temp file
	 * unless state is 103, the state set once the file has been renamed to its final path.
	 */
	private void cleanup() {
		cancelSubTasks();
		if (executor != null) {
			executor.shutdownNow();
			try {
				while (!executor.awaitTermination(10, TimeUnit.SECONDS)) {
					Thread.sleep(1000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			executor = null;
		}
		if (tempFile != null
				&& tempFile.exists()
				&& 103 != state) {

			boolean delRes = this.tempFile.delete();
			GlobalLog.e("Delete download file: " + tempFile.getAbsolutePath()
					+ "\ndel res:" + delRes);
		} else {
			GlobalLog.e("Del file is not existed: "
					+ ((tempFile == null) ? "null" : tempFile.getAbsolutePath()));
		}
	}

	/**
	 * Removes every sibling whose name starts with the target's name and ends in ".temp", for
	 * example "a.apk1.temp" next to "a.apk".
	 */
	private static void deleteTempFiles(File realFile) {
		// -----delete temp file------
		File pf = realFile.getParentFile();
		if (pf.isDirectory()) {
			File[] files = pf.listFiles();
			if (files != null && files.length != 0) {
				for (File f : files) {
					if (f.getName().startsWith(realFile.getName())
							&& f.getName().endsWith(".temp")) {
						GlobalLog.i("DEL FILE: " + f.getName());
						f.delete();
					}
				}
			}
		}
	}

	/**
	 * 设置任务调度器
	 */
	@Override
	public void setManager(TaskScheduler manager) {
		super.setManager(manager);
	}

	/**
	 * Clears running first so the polling loop in run exits, then flags the subtasks before the
	 * base stop.
	 */
	@Override
	public void stop() {
		GlobalLog.e("MultiDownloadTask REQ STOP TASK" + token);
		running = false;
		pauseSubTasks();
		super.stop();
	}

	@Override
	public Bundle getBundle() {
		Bundle bundle = super.getBundle();
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putLong("block_size", this.blockSize);
		bundle.putLong("current_size", this.currentSize);
		bundle.putLong("used_time", this.usedTime);
		bundle.putLong("current_time", this.currentTime);
		bundle.putLong("single_count", this.segmentCount);
		return bundle;
	}

	public void run() {
		final String TAG = "MuliteDownloadFileTask";
		Log.e(TAG, "START-MULITE-DOWNLOAD");

		if (stopRequested) {
			GlobalLog.w("HAS REQ STOP");
			return;
		}
		// Without a scheduler the task reports -2 at once and never sets running.
		if (null == manager) {
			Log.e(TAG, "WHY Manager is null?");
			state = -2;
			notifyState();
			return;
		}

		running = true;
		try {
			state = 100;
			notifyState();

			URL url;

			url = getUrl();

			GlobalLog.v("DOWNLOAD URL:" + url.toString());

			long lengthRequestStart = System.currentTimeMillis();

			HttpURLConnection conn;

			// Opens a connection only to read the content length. Reading the connection's URL
			// after getContentLength has connected lets the subtasks use any redirect target.
			try {
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				this.url = conn.getURL().toString();
				totalSize = conn.getContentLength();
				conn.disconnect();

			} catch (ProtocolException e) {
				e.printStackTrace();
				totalSize = -1;
			} catch (IOException e) {
				e.printStackTrace();
				totalSize = -1;
			}
			GlobalLog.v("GET FILE LENGTH TIME: "
					+ (System.currentTimeMillis() - lengthRequestStart) + "ms");

			// An unknown length of -1, or a length of zero, fails the task because no ranges can
			// be computed.
			if (totalSize <= 0) {
				state = -2;
				notifyState();
				return;
			} else if (null == tempFile) {
				tempFile = createTempFile();
				if (null == tempFile) {
					state = -2;
					notifyState();
					return;
				}
			}
			RandomAccessFile oSavedFile = null;
			// Pre-sizing the file to totalSize lets each subtask seek to its own range and write
			// independently.
			oSavedFile = new RandomAccessFile(tempFile, "rwd");
			oSavedFile.setLength(totalSize);
			oSavedFile.close();

			// The block size comes from a fixed divisor of ten, and the last segment's end is
			// extended to totalSize to absorb the remainder. For 1005 bytes the blocks are 100
			// bytes, running 0–99, 100–199 and so on, with the last one covering 900–1005.
			blockSize = totalSize / 10;

			if (executor == null) {
				executor = java.util.concurrent.Executors
						.newFixedThreadPool(10);
			}
			for (int i = 0; i < segmentCount; i++) {
				long startPos = i * blockSize;
				long endPos = (i + 1) * blockSize - 1;
				if (i == (segmentCount - 1)) {
					endPos = totalSize;
				}
				startSubTask(new RangeDownloadTask(i, totalSize, this.url,
						tempFile, startPos, endPos));
			}

			state = 101;
			notifyState();

			boolean compLock = false;
			long startTime = System.currentTimeMillis();
			int lastPercent = 0;
			while (!compLock && running) {
				int compCount = 0;
				currentSize = 0;
				// Each pass recomputes the total from every subtask. A failed, unfinished subtask
				// is resubmitted with one fewer retry and its bytes are not counted that pass;
				// running out of retries fails the whole download with -2.
				for (Iterator iter = subTasks.iterator(); iter.hasNext();) {
					if (!running) {
						return;
					}
					RangeDownloadTask element = (RangeDownloadTask) iter.next();
					if (element.failed && running && !element.complete
							&& executor != null) {
						GlobalLog.e("FOUND FAILED TASK: " + element.id);
						element.failed = false;
						element.maxRetries--;
						if (element.maxRetries <= 0) {
							state = -2;
							notifyState();
							return;
						}
						executor.execute(element);
						continue;
					}
					currentSize += element.downloadSize;
					if (element.complete) {
						compCount++;
					}
				}
				downloadedSize = currentSize;
				percent = (int) ((currentSize * 100) / totalSize);
				// Completion is reached either at 100 percent or when every tracked subtask
				// reports complete.
				if (percent == 100 || compCount == subTasks.size()) {
					compLock = true;
				}

				// Elapsed seconds are floored at one to avoid dividing by zero. Speed is bytes per
				// second divided by 1024, so 5,242,880 bytes after 5 s gives 1024.
				usedTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
				currentTime = System.currentTimeMillis();
				if (usedTime == 0) {
					usedTime = 1;
				}
				speed = (int) (currentSize / usedTime) / 1024; // kb/s

				GlobalLog.v("download percent: " + percent + " speed: " + speed + " compCount: " + compCount);
				state = 102;

				// Listeners are notified only when the integer percent has risen since the
				// previous pass.
				if (percent - lastPercent > 0) {
					this.notifyState();
				}
				lastPercent = percent;
				Thread.sleep(1000);
			}
			if (!running) {
				return;
			}

			boolean isVerify = true;
			// 校验文件
			String fileHash = FileHashUtils.getFileHash(tempFile);
			// Verification runs only when an expected hash longer than three characters is given.
			// A missing, short or different computed hash then sets -3 and stops the task, and
			// cleanup deletes the temp file.
			if (md5 != null && md5.length() > 3
					&& (fileHash == null || fileHash.length() <= 3
					|| !TextUtils.equals(md5, fileHash))) {
				isVerify = false;

				state = -3;
				GlobalLog.e("DOWNLOAD NO PASS VERIFY: NET->" + md5
						+ " CUR->" + fileHash);
				this.notifyState();
				running = false;
			}

			if (isVerify && running) {
				GlobalLog.i("DOWNLOAD PASS VERIFY");
				File realFile = new File(savePath);
				prepareTargetFile(realFile);
				// prepareTargetFile runs before the rename, and a failed rename throws and ends in
				// -2 through the catch below.
				if (!tempFile.renameTo(realFile)) {
					throw new IOException("cannot rename " + tempFile + " to " + realFile);
				}
				state = 103;
				percent = 100;
				this.notifyState();

				deleteTempFiles(realFile);
			}

		} catch (Exception e) {
			e.printStackTrace();
			state = -2;
			this.notifyState();
			return;
		}

		finally {
			cleanup();
		}
	}

	/**
	 * Copies the progress fields from another task but starts with an empty subtask list and no
	 * pool, so the copy's run builds its own.
	 */
	public MultiDownloadTask(MultiDownloadTask task) {
		super(task);
		subTasks = new ArrayList();
		blockSize = task.blockSize;
		currentSize = task.currentSize;
		usedTime = task.usedTime;
		currentTime = task.currentTime;
		segmentCount = task.segmentCount;
	}

	/**
	 * 构造函数.
	 *
	 * @param url
	 *            url地址
	 * @param dir
	 *            文件保存路径
	 */
	public MultiDownloadTask(String url, String dir, String fileName,
							 String md5) {
		super(3, url, dir, fileName, md5);
		subTasks = new ArrayList();
	}

}
