/*
 * Timer task that hands each tick, which runs on the timer thread, to the activity's UI thread as
 * a CountdownUpdater. Android views may only be changed on the UI thread.
 */
package com.cloud.sdk.facade;

import android.widget.TextView;

import java.util.TimerTask;

class SalesCountdownTask extends TimerTask {
    final SalesPopup popup;
    final TextView timeView;
    final boolean isChinese;

    SalesCountdownTask(SalesPopup salesPopup, TextView view, boolean isChinese) {
        this.popup = salesPopup;
        this.timeView = view;
        this.isChinese = isChinese;
    }
    @Override
    public void run() {
        // A new updater object is made per tick, and each one reads the shared task fields.
        this.popup.activity.runOnUiThread(new CountdownUpdater(this));
    }
}
