/*
 * Shows an ad when run. It converts the stored integer mode and position to ad enums for
 * Facade.Instance().showAd, with a forwarder that reports the ad's events.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAd;

final class ShowAdRunnable implements Runnable {
    final int mode;
    final int position;

    ShowAdRunnable(int mode, int position) {
        this.mode = mode;
        this.position = position;
    }

    @Override
    public void run() {
        Facade.Instance().showAd(
                IAd.AD_MODE.valueOf(mode),
                IAd.AD_POS.valueOf(position),
                new AdListenerForwarder(this));
    }
}
