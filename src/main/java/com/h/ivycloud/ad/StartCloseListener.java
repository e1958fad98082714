/*
 * Close-button handler for the start layout ad: removes the layout, cancels its auto-close timer
 * so it does not fire later, and reports onAdHide when a listener exists.
 */
package com.h.ivycloud.ad;

import android.view.View;

import com.h.a.z.u.u.TimerManager;

class StartCloseListener implements View.OnClickListener {
    StartAdTask startTask;

    StartCloseListener(StartAdTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void onClick(View v) {
        startTask.layoutAd.removeAdLayout();
        TimerManager.removeEventListener(this.startTask.layoutAd.timerId);
        if (startTask.listener != null) startTask.listener.onAdHide(v);
    }
}
