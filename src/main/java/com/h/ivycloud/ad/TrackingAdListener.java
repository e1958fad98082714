/*
 * Wraps the caller's listener for one interstitial attempt. Each show, click and failure is logged
 * with the manager's current position as category and the provider's name plus a suffix as label,
 * then forwarded. The slot index is fixed at construction, while the position is read from the
 * manager at each event.
 */
package com.h.ivycloud.ad;

import com.cloud.sdk.facade.Facade;

class TrackingAdListener implements IAdListener {

    final InterstitialManager manager;
    /**
     * Slot into manager.providers whose name labels each event, e.g. index 4 gives that provider's
     * name plus _SHOW.
     */
    final int index;
    final IAdListener listener;

    TrackingAdListener(InterstitialManager manager, int index, IAdListener listener) {
        this.manager = manager;
        this.index = index;
        this.listener = listener;
    }

    @Override
    public void onAdClick(Object... extras) {
        Facade.Instance().trackEvent(manager.position.toString(), manager.providers[index].getName()
                + "_CLICK", 0L);
        if (listener != null) {
            listener.onAdClick(extras);
        }
    }

    @Override
    public void onAdFailed(Object... extras) {
        Facade.Instance().trackEvent(manager.position.toString(),
                manager.providers[index].getName() + "_FAILED", 0L);
        if (listener != null) {
            listener.onAdFailed(extras);
        }
        // The failure reaches the caller before any retry starts. This listener is passed on, so
        // the retried attempt's events also flow through it.
        manager.retryWithFallback(this);
    }

    @Override
    public void onAdHide(Object... extras) {
        if (listener != null) {
            listener.onAdHide(extras);
        }
    }

    @Override
    public void onAdShow(Object... extras) {
        // Cleared on show so the next show request is accepted; a failure leaves it to the retry.
        manager.adShowing = false;
        Facade.Instance().trackEvent(manager.position.toString(), manager.providers[index].getName()
                + "_SHOW", 0L);
        if (listener != null) {
            listener.onAdShow(extras);
        }
    }
}
