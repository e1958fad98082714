/*
 * Receives the download events for a sales image. On success it shows the saved file as a popup
 * through the cloud's UI-thread helper. On failure it shows a toast with the URL and status,
 * followed by the server's tip if there is one. All other events are ignored.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.CommonUtil;
import com.cloud.sdk.facade.util.dm.DownloadListener;
import com.cloud.sdk.facade.util.dm.DownloadTask;

import java.io.File;

class SalesDownloadListener implements DownloadListener {
    /**
     * Source of both the cloud object and the sales type that was first requested.
     */
    final SalesDownloadResponseListener responseListener;
    final int salesType;
    final int saleId;
    final int expireTime;
    /**
     * Target path from the response listener, so success can show the file without knowing the
     * download task's own path.
     */
    final File file;
    /**
     * From the JSON "tip" read with optString, so a missing tip arrives as an empty string rather
     * than null.
     */
    final String tip;

    /**
     * The salesType argument holds the JSON "type" and expireTime holds "end"; the response
     * listener's salesType is passed separately on success.
     */
    SalesDownloadListener(SalesDownloadResponseListener responseListener, int salesType, int saleId, int expireTime, File file, String tip) {
        this.responseListener = responseListener;
        this.salesType = salesType;
        this.saleId = saleId;
        this.expireTime = expireTime;
        this.file = file;
        this.tip = tip;
    }

    @Override
    public void onDownloadUpdated(DownloadTask task, long updateSize, long totalSize) {
    }

    @Override
    public void onDownloadSuccessed(DownloadTask task) {
        // 显示图片
        this.responseListener.cloud.showFileOnUiThread(this.responseListener.cloud.activity, this.responseListener.salesType, this.salesType, this.saleId, this.expireTime, this.file.getAbsolutePath());
    }

    @Override
    public void onDownloadFailed(DownloadTask task) {
        // 出错啦！
        CommonUtil.Toast("Download [" + task.getUrl() + "] error : " + task.getStatus());
        // An empty tip is skipped, so a response without "tip" produces just the single error
        // toast.
        if (this.tip != null && this.tip.length() > 0) {
            CommonUtil.Toast(this.tip);
        }
    }

    @Override
    public void onDownloadCanceled(DownloadTask task) {
    }

    @Override
    public void onDownloadPaused(DownloadTask task) {
    }

    @Override
    public void onDownloadStart(DownloadTask task) {
    }

    @Override
    public void onDownloadResumed(DownloadTask task) {
    }

    @Override
    public void onDownloadRetry(DownloadTask task) {
    }
}
