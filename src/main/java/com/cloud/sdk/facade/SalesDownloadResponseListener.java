/*
 * Handles the cloud's reply to a sales request. A JSON body with a non-empty "url" is passed raw
 * to the caller's listener, and when needDownload is set the image at that url is shown from a
 * cached file or downloaded first. Cached files are named by the md5 of the url and stored under
 * external storage when it is mounted, otherwise under the app's files directory. A transport
 * failure maps to 10002, and an empty, unparsable or url-less body maps to 10003.
 */
package com.cloud.sdk.facade;

import android.os.Environment;

import com.h.a.z.u.u.HttpHelper;
import com.h.a.z.u.u.PluginUtils;
import com.cloud.sdk.facade.util.dm.DownloadManager;
import com.cloud.sdk.facade.util.dm.DownloadTask;

import java.io.File;

import org.json.JSONObject;

// 下载图片
class SalesDownloadResponseListener implements HttpHelper.IReceiveListener {

    final IvyCloud cloud;
    final IMyCloud.OnDataLoadedListener listener;
    final boolean needDownload;
    /**
     * The sales type that was requested. It is passed ahead of the JSON "type" when the image is
     * shown.
     */
    final int salesType;

    SalesDownloadResponseListener(IvyCloud ivyCloud, IMyCloud.OnDataLoadedListener listener, boolean needDownload, int salesType) {
        this.cloud = ivyCloud;
        this.listener = listener;
        this.needDownload = needDownload;
        this.salesType = salesType;
    }

    @Override
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailure("10002");
        }
    }

    @Override
    public void onSuccess(byte[] body) throws Exception {
        // Stays empty for a null or empty body and is printed just before 10003 is reported.
        String resultStr = "";
        int end, id, type;
        // Stops the failure block from reporting 10003 after onSuccess was already delivered.
        boolean succeeded = false;
        if (body != null && body.length > 0) {
            // new String(byte[]) decodes with the platform default charset.
            resultStr = (new String(body)).trim();
            try {
                JSONObject json = new JSONObject(resultStr);
                String url = json.optString("url");
                // optString returns "" for a missing key, so a body without "url" falls through to
                // the 10003 report.
                if (url != null && url.length() > 0) {
                    if (this.listener != null) {
                        this.listener.onSuccess(resultStr);
                        succeeded = true;
                    }
                    if (this.needDownload) {
                        // A missing id, end or type throws here after onSuccess was already sent;
                        // the catch then reports no 10003.
                        id = json.getInt("id");
                        end = json.getInt("end");
                        type = json.getInt("type");
                        String baseDir;
                        String state = Environment.getExternalStorageState();
                        // External storage is used only when its state is exactly MEDIA_MOUNTED;
                        // any other state uses internal app storage.
                        if (state.equals(Environment.MEDIA_MOUNTED)) {
                            baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ivyapps/p/";
                        } else {
                            baseDir = this.cloud.activity.getFilesDir().getAbsolutePath() + "/p/";
                        }
                        // The same url always maps to the same file name, so a repeated request
                        // for the same image finds the earlier download.
                        String filename = PluginUtils.md5(url);
                        final File file = new File(baseDir + filename);
                        // A cached file is shown at once, with no network request and no use of
                        // the tip.
                        if (file.exists() && file.isFile()) {
                            this.cloud.showFileOnUiThread(this.cloud.activity, this.salesType, type, id, end, file.getAbsolutePath());
                        } else {
                            final String failText = json.optString("tip");
                            // The md5 name serves as both the task id and its name, so the same
                            // url always produces the same id.
                            DownloadTask task = new DownloadTask();
                            task.setUrl(url);
                            task.setDownloadSavePath(file.getAbsolutePath());
                            task.setId(filename);
                            task.setName(filename);
                            DownloadManager.getInstance().addDownloadTask(task, new SalesDownloadListener(this, type, id, end, file, failText));
                        }
                    }
                    // Returning here skips the failure block whenever a url was present, even when
                    // no listener was given.
                    return;
                }
            } catch (Exception e) {
                // A body that is not JSON throws before onSuccess is called, so with a listener it
                // ends in 10003 below.
                e.printStackTrace();
            }
        }
        // Reached only for an empty body, a parse error, or a missing url; code 10003 is sent only
        // if no success was delivered first.
        if (this.listener != null && !succeeded) {
            PluginUtils.println(resultStr);
            this.listener.onFailure("10003");
        }
    }
}
