/*
 * Chartboost delegate that relays interstitial events to one IAdListener, passing the location
 * name as the extra for show, hide and click.
 */
package com.h.ivycloud.ad;

import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

/**
 * Forwards Chartboost's interstitial display, dismiss, click and load failure to IAdListener.
 */
class MyChartboostListener extends ChartboostDelegate {

    /**
     * May be null; every callback checks it before forwarding.
     */
    private IAdListener listener = null;

    public MyChartboostListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void didDisplayInterstitial(String location) {
        if (listener != null) listener.onAdShow(location);
    }

    @Override
    public void didDismissInterstitial(String location) {
        if (listener != null) listener.onAdHide(location);
    }

    @Override
    public void didClickInterstitial(String location) {
        if (listener != null) listener.onAdClick(location);
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
        // On a load failure, the Chartboost error takes the place of the location as the extra.
        if (listener != null) listener.onAdFailed(error);
    }
}
