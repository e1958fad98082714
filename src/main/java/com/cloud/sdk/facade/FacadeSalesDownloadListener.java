/*
 * A download listener for a sales file. It acts only when a download fails, showing the reply's
 * tip as a toast, and it ignores start, progress and finish.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.DownloadTask;
import com.h.a.z.u.u.DownloadTaskListener;

class FacadeSalesDownloadListener implements DownloadTaskListener {
    private final String tip;
    final FacadeSalesReceiver salesReceiver;

    FacadeSalesDownloadListener(FacadeSalesReceiver salesReceiver, String tip) {
        this.salesReceiver = salesReceiver;
        this.tip = tip;
    }

    public void preDownload(DownloadTask task) {
    }

    public void errorDownload(DownloadTask task, int code) {
        // A null or empty tip shows nothing.
        if (this.tip != null && this.tip.length() > 0) {
            CommonUtil.Toast(this.tip);
        }
    }

    public void updateProcess(DownloadTask task) {
    }

    public void finishDownload(DownloadTask task) {
    }
}
