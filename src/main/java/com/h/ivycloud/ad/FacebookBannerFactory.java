/*
 * Same lazy per-size cache as the AdMob factory, but for Facebook banners. Each FacebookBanner
 * acts as its own Facebook AdListener. The view's load, error and click callbacks become
 * BannerAdImpl's loaded, failed and clicked reports.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.EnumMap;
import java.util.Map;

/**
 * One Facebook banner per size, made on first use (config key facebook_banner_id).
 */
final class FacebookBannerFactory {

    private static final Map<IAd.BANNER_SIZE, BannerAdImpl> banners = new EnumMap<IAd.BANNER_SIZE, BannerAdImpl>(IAd.BANNER_SIZE.class);

    static synchronized BannerAdImpl getBanner(IAd.BANNER_SIZE size) {
        BannerAdImpl b = banners.get(size);
        if (b == null) {
            b = new FacebookBanner();
            banners.put(size, b);
        }
        return b;
    }

    static final class FacebookBanner extends BannerAdImpl implements AdListener {

        FacebookBanner() {
            // Type 1 tells BannerStateListener that the Facebook network failed when failed() is
            // reported.
            super(1, "facebook_banner_id");
        }

        @Override
        View create(Activity act, String id) {
            // AUTO, the only size, is the 50 dp high banner.
            AdView v = new AdView(act, id, AdSize.BANNER_HEIGHT_50);
            // Registering this object makes the callbacks below run for this banner's view.
            v.setAdListener(this);
            return v;
        }

        @Override
        void request() {
            ((AdView) view).loadAd();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            failed();
        }

        @Override
        public void onAdClicked(Ad ad) {
            clicked();
        }

        /**
         * Destroys the AdView before super.destroy clears view; unlike the AdMob banner, pause and
         * resume keep the empty base bodies.
         */
        @Override
        public void destroy() {
            if (view != null) ((AdView) view).destroy();
            super.destroy();
        }
    }
}
