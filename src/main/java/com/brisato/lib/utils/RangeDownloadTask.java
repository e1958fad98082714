/*
 * Downloads one byte range of a file over HTTP into its place in a local file, as one part of a
 * download whose total size is held by FileDownloadTask. The constructor fixes the range and its
 * expected length. run sends a Range request, writes from startPosition onward, and sets complete
 * when the byte count matches, or failed otherwise. stop can be called from another thread to end
 * the copy loop and release the connection, stream and file.
 */
package com.brisato.lib.utils;

import android.os.Bundle;

import com.brisato.lib.controller.GlobalLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class RangeDownloadTask extends FileDownloadTask {

    protected int id;
    private long startPosition;
    private long endPosition;
    /**
     * Bytes written in the current try; volatile so that other threads can read progress.
     */
    protected volatile long downloadSize;
    protected volatile boolean complete;
    private File file;
    private URL url;
    private InputStream inputStream = null;
    private RandomAccessFile outputFile = null;
    private HttpURLConnection connection = null;
    private long expectedSize;

    public RangeDownloadTask(int assigned_id, long allsize, String url, File f, long start,
            long end) {
        super(assigned_id, url, f.getParent(), f.getName(), allsize);
        downloadSize = 0;
        complete = false;
        expectedSize = 0;
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        file = f;
        startPosition = start;
        endPosition = end;
        id = assigned_id;
        complete = false;

        // Equal start and end positions mark the part complete at once, so run skips the request.
        if (startPosition == endPosition) {
            complete = true;
        }

        // When the end equals the total size it is treated as exclusive; otherwise it is
        // inclusive, as in an HTTP Range header. Example: total 1000, start 500, end 1000 expects
        // 500 bytes; start 0, end 499 also expects 500.
        if (endPosition == totalSize) {
            expectedSize = totalSize - startPosition;
        } else {
            expectedSize = endPosition - startPosition + 1;
        }
    }

    @Override
    public void stop() {
        GlobalLog.e("Single Download TASK REQ STOP: " + id);
        running = false;

        try {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                inputStream = null;
            }

            if (outputFile != null) {
                try {
                    outputFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputFile = null;
            }

        } catch (Exception e) {
            // ignore errors while releasing resources
        }

        super.stop();
    }

    /**
     * Clears running without closing anything, so an active copy loop stops after its current
     * read.
     */
    public void markStopped() {
        running = false;
        super.stop();
    }

    @Override
    public Bundle getBundle() {
        // Adds this part's range and progress to the superclass's bundle, or to a new one if the
        // superclass returns null.
        Bundle bundle = super.getBundle();
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putInt("id", id);
        bundle.putString("down_url", url.toString());
        bundle.putString("file_path", file.getAbsolutePath());
        bundle.putLong("start_position", startPosition);
        bundle.putLong("end_position", endPosition);
        bundle.putLong("download_size", downloadSize);
        bundle.putBoolean("compelte", complete);
        bundle.putBoolean("is_run", running);
        return bundle;
    }

    volatile boolean failed = false;
    int maxRetries = 3;

    @Override
    public void run() {
        try {

            // A stop requested before the thread runs makes run do nothing, leaving complete and
            // failed unchanged.
            if (stopRequested) {
                GlobalLog.w("HAS REQ STOP");
            } else {
                running = true;
                failed = false;
                // Progress restarts at zero on each try because writing always starts again at
                // startPosition.
                downloadSize = 0;
                if (!complete) {

                    connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod("GET");
                    String property =
                            "bytes=" + startPosition + "-" + endPosition;
                    connection.setRequestProperty("Range", property);

                    inputStream = connection.getInputStream();
                    // Mode "rwd" writes file content to storage synchronously on each write.
                    outputFile = new RandomAccessFile(file, "rwd");
                    outputFile.seek(startPosition); // 定位文件指针到 startPosition位置
                    byte[] buffer = new byte[1024 * 10];
                    int offset = 0;
                    // The running check lets markStopped end the loop; when stop closes the stream
                    // instead, the read throws and the catch below sets failed.
                    while (((offset = inputStream.read(buffer)) >= 0) && running) {
                        outputFile.write(buffer, 0, offset);
                        downloadSize += offset;
                    }
                    GlobalLog.i("S" + id + " DOWNLOAD SIZE: " + downloadSize + " target: " + expectedSize);

                    // Only an exact match counts; for example, 480 of 500 bytes leaves the part
                    // incomplete.
                    if (downloadSize == expectedSize) {
                        complete = true;
                    }

                    release();
                    // A short or overlong part is fetched again, like one that failed.
                    failed = !complete;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Releasing here too keeps an aborted try from holding the connection or the file
            // open.
            release();
            failed = true;
        }
    }

    /** Closes the connection, stream and file of the last try, and forgets them. */
    private void release() {
        // A single try block means that if closing the stream fails, the file is not closed.
        try {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }

            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }

            if (outputFile != null) {
                outputFile.close();
                outputFile = null;
            }
        } catch (Exception e) {
            // ignore errors while releasing resources
        }
    }
}
