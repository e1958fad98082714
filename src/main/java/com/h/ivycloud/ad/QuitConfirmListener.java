/*
 * Quit-button handler for the exit layout ad: removes the layout, reports the process end to
 * UMengHelper, then ends the app.
 */
package com.h.ivycloud.ad;

import android.view.View;

import com.cloud.sdk.facade.umeng.UMengHelper;

class QuitConfirmListener implements View.OnClickListener {
    QuitDialogTask quitTask;

    QuitConfirmListener(QuitDialogTask task) {
        quitTask = task;
    }

    @Override
    public void onClick(View view) {
        quitTask.layoutAd.removeAdLayout();
        // Reported before System.exit, because no code after a completed exit runs.
        UMengHelper.onKillProcess(quitTask.layoutAd.activity);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
