/*
 * Close-button handler for the exit layout ad: removes the layout, then passes the clicked view to
 * the listener's onAdHide if one was given.
 */
package com.h.ivycloud.ad;

import android.view.View;

class QuitCloseListener implements View.OnClickListener {
    QuitDialogTask quitTask;

    QuitCloseListener(QuitDialogTask task) {
        quitTask = task;
    }

    @Override
    public void onClick(View v) {
        quitTask.layoutAd.removeAdLayout();
        if (quitTask.listener != null) quitTask.listener.onAdHide(v);
    }

}
