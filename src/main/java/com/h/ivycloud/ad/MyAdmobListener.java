/*
 * Adapts AdMob interstitial events to IAdListener and shows the interstitial as soon as it loads.
 * Opening reports onAdShow, closing reports onAdHide, and a load failure reports onAdFailed with
 * the error code.
 */
package com.h.ivycloud.ad;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

class MyAdmobListener extends AdListener {

    private IAdListener listener = null;
    private PublisherInterstitialAd interstitial = null;
    /**
     * Once set by a successful load, later load failures are no longer reported to the listener.
     */
    private boolean loaded = false;

    public MyAdmobListener(PublisherInterstitialAd interstitial, IAdListener listener) {
        this.listener = listener;
        this.interstitial = interstitial;
        loaded = false;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (listener != null) {
            listener.onAdHide();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        if (!loaded && listener != null) {
            listener.onAdFailed(errorCode);
        }
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        loaded = true;
        if (interstitial != null) {
            // The show starts straight from the load callback, so the ad appears as soon as it is
            // ready.
            interstitial.show();
        }
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
