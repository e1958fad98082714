/*
 * Shutdown step for when the app is destroyed. It releases the interstitial, Facebook and Solo
 * helpers only if the facade finished init, destroys any payment object, then clears the facade's
 * static activity and context.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.InterstitialManager;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.cloud.sdk.facade.solo.SoloHelper;

/**
 * 当应用被杀死时候，需要将 计费、广告等服务停止
 */
class DestroyTask implements Runnable {
    final Facade facade;

    DestroyTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        if (facade.initialized) {
            InterstitialManager.getInstance().destroy();
            FacebookHelper.onDestroy();
            SoloHelper.onDestroy();
        }
        if (facade.payment != null) {
            facade.payment.onDestroy();
        }
        // Cleared last, after the helpers above have used them; any task run after this sees null.
        Facade.currentActivity = null;
        Facade.appContext = null;
    }
 }
