package com.h.ivycloud.ad;

import android.os.CountDownTimer;

/**
 * Pauses the banner once it has stayed hidden for the whole time, so it stops refreshing unseen.
 */
class BannerHideTimer extends CountDownTimer {

    final BannerManager manager;

    BannerHideTimer(BannerManager manager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.manager = manager;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        manager.pause();
    }
}
