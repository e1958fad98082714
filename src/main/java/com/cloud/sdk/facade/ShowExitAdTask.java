/*
 * On exit, shows the interstitial at the GAME_EXIT position once the facade is initialised; before
 * that, the ad manager is skipped and the quit dialog appears directly on the current activity.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.InterstitialManager;

/**
 * 退出游戏任务
 */
class ShowExitAdTask implements Runnable {
    final Facade facade;

    ShowExitAdTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {

        if (facade.initialized) {
            InterstitialManager.getInstance().show(null, IAd.AD_POS.GAME_EXIT);
        } else {
            Facade.showQuitDlg(Facade.currentActivity, null);
        }

    }
}
