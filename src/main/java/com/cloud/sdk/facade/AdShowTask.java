/*
 * Runnable that shows one ad when run. The mode chosen at construction picks either the banner
 * manager or the interstitial manager, and the position and listener are passed to it unchanged.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;
import com.h.ivycloud.ad.IAdListener;
import com.h.ivycloud.ad.InterstitialManager;

/**
 * 显示广告的 任务类
 */
class AdShowTask implements Runnable {

    final Facade facade;
    private final IAd.AD_MODE mode;
    private final IAd.AD_POS pos;
    private final IAdListener listener;

    AdShowTask(Facade facade, IAd.AD_MODE mode, IAd.AD_POS pos, IAdListener listener) {
        this.facade = facade;
        this.mode = mode;
        this.pos = pos;
        this.listener = listener;
    }


    @Override
    public void run() {
        // Any exception from the ad managers is printed and swallowed, so a failed show never
        // reaches the thread running the task. Modes other than BANNER and INTERSTITIAL do
        // nothing.
        try {
            switch (mode) {
                case BANNER:
                    BannerManager.getInstance().showAt(pos, listener);
                    break;
                case INTERSTITIAL:
                    InterstitialManager.getInstance().show(listener, pos);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
