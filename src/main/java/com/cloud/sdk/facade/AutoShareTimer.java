/*
 * A countdown that, when it ends, shares through FacebookHelper and stores HAS_SHARED and the
 * share time in the SDK's preferences. Ticks do nothing, so only the length of the countdown
 * matters.
 */
package com.cloud.sdk.facade;

import android.os.CountDownTimer;

import com.cloud.sdk.facade.fb.FacebookHelper;

/**
 * 自动分享计时器: shares through Facebook when it finishes and records when.
 */
class AutoShareTimer extends CountDownTimer {

    final private StartupTimer timer;

    AutoShareTimer(StartupTimer timer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timer = timer;
    }

    @Override
    public void onTick(long ms) {
    }

    @Override
    public void onFinish() {
        FacebookHelper.share();
        // commit writes synchronously; LAST_SHARED holds the time in milliseconds since the epoch.
        Facade.getDB().edit().putBoolean("HAS_SHARED", true)
                .putLong("LAST_SHARED", System.currentTimeMillis()).commit();
    }
}
