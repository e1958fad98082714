package com.h.ivycloud.ad;

import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;

/**
 * Adapts AdColony callbacks to IAdListener; a no-fill attempt is reported as a failure, the end
 * of a filled one as a hide.
 */
class MyAdColonyListener implements AdColonyAdListener {

    private IAdListener listener = null;

    public MyAdColonyListener(IAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
        if (ad.noFill()) {
            if (listener != null) {
                listener.onAdFailed();
            }
            // ad was already dereferenced by noFill above, so this check never catches a null.
            if (ad != null) {
                ad.canceled();
            }
        } else if (listener != null) {
            listener.onAdHide(ad);
        }
    }

    @Override
    public void onAdColonyAdStarted(AdColonyAd ad) {
        if (listener != null) {
            listener.onAdShow(ad);
        }
    }
}
