/*
 * Stop hook, paired with the start task. It hides the interstitial once initialised, stops any
 * payment object, and always reports the activity stop to the analytics tracker for
 * Facade.currentActivity.
 */
package com.cloud.sdk.facade;

import com.google.analytics.tracking.android.EasyTracker;
import com.h.ivycloud.ad.InterstitialManager;

/**
 * 结束事件 的 任务
 */
class StopTask implements Runnable {
    final Facade facade;

    StopTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        if (facade.initialized) {
            InterstitialManager.getInstance().hide();
        }

        if (facade.payment != null) {
            facade.payment.onStop();
        }
        // google tracker
        EasyTracker.getInstance(Facade.currentActivity).activityStop(Facade.currentActivity);
    }
}
