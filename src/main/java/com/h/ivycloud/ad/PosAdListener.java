/*
 * Forwards each ad event, with its extras unchanged, to the wrapped listener and drops it when
 * that listener is null. layoutAd and pos are stored but not read in this class.
 */
package com.h.ivycloud.ad;

/**
 * Passes the house layout's events at one position on to the caller's listener.
 */
class PosAdListener implements IAdListener {

    final LayoutAd layoutAd;
    final IAd.AD_POS pos;
    final IAdListener listener;

    PosAdListener(LayoutAd layoutAd, IAd.AD_POS pos, IAdListener listener) {
        this.layoutAd = layoutAd;
        this.pos = pos;
        this.listener = listener;
    }

    @Override
    public void onAdShow(Object... extras) {
        if (listener != null) listener.onAdShow(extras);
    }

    @Override
    public void onAdHide(Object... extras) {
        if (listener != null) listener.onAdHide(extras);
    }

    @Override
    public void onAdFailed(Object... extras) {
        if (listener != null) listener.onAdFailed(extras);
    }

    @Override
    public void onAdClick(Object... extras) {
        if (listener != null) listener.onAdClick(extras);
    }
}
