package com.h.ivycloud.ad;

/**
 * A loaded banner resets the switch count and is shown if it was asked for; a failed one is
 * reported and the other network is tried.
 */
class BannerStateListener implements BannerListener {

    final BannerManager manager;

    BannerStateListener(BannerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onBannerLoaded(BannerAd banner) {
        // A success ends a run of failures, so the next failure starts switching from zero again.
        manager.switchCount = 0;
        if (manager.showOnLoad) {
            manager.showBannerIfOnline();
        }
    }

    @Override
    public void onBannerFailed(int type) {
        // The failure is reported first, with the failed network's type, and only then is the
        // other network tried.
        if (manager.listener != null) {
            manager.listener.onAdFailed(type);
        }
        manager.switchBanner(type);
    }
}
