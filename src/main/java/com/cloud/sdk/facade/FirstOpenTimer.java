/*
 * A countdown that, when it runs out, records a FIRST_OPEN event with the current language code
 * and value 0, through the facade held by the given task.
 */
package com.cloud.sdk.facade;

import android.os.CountDownTimer;

/**
 * 首次启动计时器: tracks the first launch once the tracker is up.
 */
class FirstOpenTimer extends CountDownTimer {

    final private InitCallbackTask task;

    FirstOpenTimer(InitCallbackTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onTick(long ms) {
    }

    @Override
    public void onFinish() {
        this.task.facade.trackEvent("FIRST_OPEN", Facade.getLangCode(), 0L);
    }
}
