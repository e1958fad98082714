package com.h.ivycloud.ad;

/**
 * Told when a banner has an ad, or when its network (type: 0 AdMob, 1 Facebook) has none.
 */
interface BannerListener {
    void onBannerLoaded(BannerAd banner);

    /**
     * type is the failing network's code, so the other network can be tried.
     */
    void onBannerFailed(int type);
}
