/*
 * Closes the native ad manager when the delayed interstitial fails; show, hide and click events
 * are ignored.
 */
package com.h.ivycloud.ad;

class NativeAdFallbackListener implements IAdListener {

    final NaActivity activity;

    NativeAdFallbackListener(NaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShow(Object... extras) {
    }

    @Override
    public void onAdHide(Object... extras) {
    }

    @Override
    public void onAdFailed(Object... extras) {
        NativeAdManager.getInstance().close();
    }

    @Override
    public void onAdClick(Object... extras) {
    }
}
