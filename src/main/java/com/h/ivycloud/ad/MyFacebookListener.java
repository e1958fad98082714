/*
 * Facebook interstitial listener that calls show on the held ad once it has loaded. It then relays
 * display, dismiss, click and error to the IAdListener.
 */
package com.h.ivycloud.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Shows the interstitial as soon as it loads and forwards display, dismiss, click and errors to
 * IAdListener.
 */
class MyFacebookListener implements InterstitialAdListener {

    private IAdListener listener = null;
    private InterstitialAd ad = null;

    public MyFacebookListener(InterstitialAd ad, IAdListener listener) {
        this.ad = ad;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Ad a) {
        // The ad passed to the constructor is shown, not the callback's argument; a null ad is
        // never shown.
        if (ad != null) ad.show();
    }

    @Override
    public void onInterstitialDisplayed(Ad a) {
        if (listener != null) listener.onAdShow();
    }

    @Override
    public void onInterstitialDismissed(Ad a) {
        if (listener != null) listener.onAdHide();
    }

    @Override
    public void onAdClicked(Ad a) {
        if (listener != null) listener.onAdClick();
    }

    @Override
    public void onError(Ad a, AdError error) {
        // Only the error's integer code is passed on as the extra.
        if (listener != null) listener.onAdFailed(error.getErrorCode());
    }
}
