/*
 * Pause hook. The UMeng helper is told about the pause unconditionally, while interstitial, banner
 * and Facebook pausing happen only after init completes. Payment pauses whenever a payment object
 * exists.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.InterstitialManager;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.cloud.sdk.facade.umeng.UMengHelper;

/**
 * umeng、广告 和 facebook 暂停事件 任务类
 */
class PauseTask implements Runnable {
    final Facade facade;

    PauseTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        // Uses Facade.currentActivity rather than a passed activity, so that field must still hold
        // the pausing activity.
        UMengHelper.onPause(Facade.currentActivity);
        if (facade.initialized) {
            // ad hide
            InterstitialManager.getInstance().pause();
            BannerManager.getInstance().pause();
            // facebook helper
            FacebookHelper.onPause();
        }

        if (facade.payment != null) {
            facade.payment.onPause();
        }
    }
}
