/*
 * Start hook. Once initialised, it calls stop on the interstitial manager. It starts any payment
 * object, and it always reports an activity start to the analytics tracker for
 * Facade.currentActivity.
 */
package com.cloud.sdk.facade;

import com.google.analytics.tracking.android.EasyTracker;
import com.h.ivycloud.ad.InterstitialManager;

/**
 * 开始事件 的 任务类
 */
class StartTask implements Runnable {
    final Facade facade;

    StartTask(Facade facade) {
        this.facade = facade;
    }


    @Override
    public void run() {
        if (facade.initialized) {
            InterstitialManager.getInstance().stop();
        }

        if (facade.payment != null) {
            facade.payment.onStart();
        }
        //google analysic
        EasyTracker.getInstance(Facade.currentActivity).activityStart(Facade.currentActivity);
    }


}
