/*
 * Rate-button handler for the exit layout ad: opens rating through PluginUtils.rate, removes the
 * layout, then reports onAdHide with the clicked view when a listener exists.
 */
package com.h.ivycloud.ad;

import android.view.View;

import com.h.a.z.u.u.PluginUtils;

class QuitRateListener implements View.OnClickListener {
    QuitDialogTask quitTask;

    QuitRateListener(QuitDialogTask task) {
        quitTask = task;
    }

    @Override
    public void onClick(View v) {
        PluginUtils.rate(quitTask.layoutAd.activity);
        quitTask.layoutAd.removeAdLayout();

        if (quitTask.listener != null) quitTask.listener.onAdHide(v);
    }
}
