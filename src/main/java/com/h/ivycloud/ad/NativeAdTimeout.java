/*
 * Countdown that closes the native ad manager when it runs out; tick events are ignored.
 */
package com.h.ivycloud.ad;

import android.os.CountDownTimer;

class NativeAdTimeout extends CountDownTimer {

    final NaActivity activity;

    NativeAdTimeout(NaActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        NativeAdManager.getInstance().close();
    }
}
