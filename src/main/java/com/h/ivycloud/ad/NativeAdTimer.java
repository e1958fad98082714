/*
 * Countdown that shows one interstitial provider at the custom position when it runs out, chosen
 * by the setting passed in.
 */
package com.h.ivycloud.ad;

import android.os.CountDownTimer;

class NativeAdTimer extends CountDownTimer {

    final NaActivity activity;
    final int mode;
    final IAdListener listener;

    NativeAdTimer(NaActivity activity, long millisInFuture, long countDownInterval, int mode, IAdListener listener) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // This numbering is its own and does not match the InterstitialManager slots. Setting 5
        // shows AdMob, 6 Facebook, 7 Chartboost and 8 AdColony; any other value shows nothing.
        // Example: 6 picks Facebook, which is slot 4 there.
        switch (mode) {
            case 5:
                AdmobInterstitial.getInstance().show(listener, IAd.AD_POS.GAME_CUSTOM);
                break;
            case 6:
                FacebookInterstitial.getInstance().show(listener, IAd.AD_POS.GAME_CUSTOM);
                break;
            case 7:
                ChartboostInterstitial.getInstance().show(listener, IAd.AD_POS.GAME_CUSTOM);
                break;
            case 8:
                AdColonyProvider.getInstance().show(listener, IAd.AD_POS.GAME_CUSTOM);
                break;
            default:
                break;
        }
    }
}
