/*
 * A thread that, once started, downloads url into dir/fileName, using the plugin's load timeout
 * for both connecting and reading. It calls preDownload first and updateProcess after each chunk
 * is written. It then calls finishDownload or errorDownload. A null listener silences all of these
 * calls. The bytes go to a ".part" file, which is renamed into place on success and deleted on
 * failure.
 */
package com.h.a.z.u.u;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.h.a.z.u.df.PluginConfig;

/**
 * Downloads one url into dir/fileName once started; the file appears only when it is complete.
 */
public class DownloadTask extends Thread {

	final String url;
	final File file;
	final DownloadTaskListener listener;

	/**
	 * DownloadMgr.post builds tasks through this constructor; nothing is fetched until start()
	 * runs the thread.
	 */
	DownloadTask(String url, String dir, String fileName, DownloadTaskListener listener) {
		this.url = url;
		this.file = new File(dir, fileName);
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener != null) listener.preDownload(this);
		File part = new File(file.getPath() + ".part");
		int code = -1;
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(PluginConfig.LOAD_TIME_OUT);
			conn.setReadTimeout(PluginConfig.LOAD_TIME_OUT);
			code = conn.getResponseCode();
			// A status outside 200 to 299 fails before the part file is created.
			if (code < 200 || code > 299) {
				conn.disconnect();
				throw new java.io.IOException("HTTP " + code);
			}
			// code keeps the HTTP status only while it is an error, and is reset here once the
			// status is 2xx. So errorDownload gets 404 for a 404 reply, but gets -1 for a stream
			// that breaks after a 200 reply, and -1 when the connection itself fails.
			code = -1;
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0; ) {
				out.write(b, 0, n);
				if (listener != null) listener.updateProcess(this);
			}
			out.close();
			in.close();
			conn.disconnect();
			if (!part.renameTo(file)) {
				throw new java.io.IOException("cannot write " + file);
			}
		} catch (Exception e) {
			PluginUtils.println("download " + url + " failed: " + e);
			part.delete();
			if (listener != null) listener.errorDownload(this, code);
			return;
		}
		if (listener != null) listener.finishDownload(this);
	}
}
