package com.h.ivycloud.ad;

/**
 * Told what happens to an ad; extras carry whatever the network passes along.
 */
public interface IAdListener {
    /**
     * Senders may pass no extras at all, for example the message box and the Facebook
     * interstitial.
     */
    void onAdShow(Object... extras);

    void onAdHide(Object... extras);

    void onAdFailed(Object... extras);

    void onAdClick(Object... extras);
}
