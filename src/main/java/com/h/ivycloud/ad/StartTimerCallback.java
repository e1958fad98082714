/*
 * Timer callback for the start layout ad: when time runs out it removes the layout and unregisters
 * the timer, without calling any listener.
 */
package com.h.ivycloud.ad;

import com.h.a.z.u.u.ITimerCallback;
import com.h.a.z.u.u.TimerManager;

class StartTimerCallback implements ITimerCallback {
    StartAdTask startTask;

    StartTimerCallback(StartAdTask startTask) {
        this.startTask = startTask;
    }

    @Override
    public void onTimesUp(short id, Object obj, int left) {
        this.startTask.layoutAd.removeAdLayout();
        TimerManager.removeEventListener(this.startTask.layoutAd.timerId);
    }
}
