package com.cloud.sdk.facade;

import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.DownloadTask;
import com.h.a.z.u.u.DownloadTaskListener;

/**
 * Download listener that shows the server-provided tip when a download fails. A null or empty tip
 * shows nothing.
 */
class FacadeSalesDownloadListener implements DownloadTaskListener {
    private final String val$tip;
    final FacadeSalesReceiver this$1;

    FacadeSalesDownloadListener(FacadeSalesReceiver this$1, String str) {
        this.this$1 = this$1;
        this.val$tip = str;
    }

    public void preDownload(DownloadTask task) {
    }

    public void errorDownload(DownloadTask task, int code) {
        if (this.val$tip != null && this.val$tip.length() > 0) {
            CommonUtil.Toast(this.val$tip);
        }
    }

    public void updateProcess(DownloadTask task) {
    }

    public void finishDownload(DownloadTask task) {
    }
}
