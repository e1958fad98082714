package com.h.ivycloud.ad;

/**
 * Passes the events of the start layout, shown in place of the ad at pos, on to the caller's
 * listener.
 */
class DelayedAdListener extends PosAdListener {

    /**
     * Behaves exactly as PosAdListener. Only the type differs.
     */
    DelayedAdListener(LayoutAd layoutAd, IAd.AD_POS pos, IAdListener listener) {
        super(layoutAd, pos, listener);
    }
}
