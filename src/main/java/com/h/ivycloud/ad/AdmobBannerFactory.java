/*
 * Keeps one AdmobBanner per BANNER_SIZE in an EnumMap, created lazily under the class lock so that
 * concurrent callers get the same object. Each banner builds an AdMob AdView on its first load
 * with a valid id. The view's loaded, failed and opened callbacks become BannerAdImpl's loaded,
 * failed and clicked reports, and pause, resume and destroy are forwarded to the view.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.EnumMap;
import java.util.Map;

/**
 * One AdMob banner per size, made on first use (config key admob_banner_id).
 */
final class AdmobBannerFactory {

    private static final Map<IAd.BANNER_SIZE, BannerAdImpl> banners = new EnumMap<IAd.BANNER_SIZE, BannerAdImpl>(IAd.BANNER_SIZE.class);

    static synchronized BannerAdImpl getBanner(IAd.BANNER_SIZE size) {
        BannerAdImpl b = banners.get(size);
        if (b == null) {
            b = new AdmobBanner();
            banners.put(size, b);
        }
        return b;
    }

    static final class AdmobBanner extends BannerAdImpl {

        AdmobBanner() {
            // Type 0 is what failed() hands to the banner listener, so BannerStateListener can
            // switch away from AdMob.
            super(0, "admob_banner_id");
        }

        @Override
        View create(Activity act, String id) {
            AdView v = new AdView(act);
            // AUTO, the only size, is the smart banner.
            v.setAdSize(AdSize.SMART_BANNER);
            v.setAdUnitId(id);
            v.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    failed();
                }

                @Override
                public void onAdOpened() {
                    // An opened ad counts as a click, reaching the IAdListener given to load.
                    clicked();
                }
            });
            return v;
        }

        /**
         * Only called by load after view has been set, so the cast needs no null check.
         */
        @Override
        void request() {
            ((AdView) view).loadAd(new AdRequest.Builder().build());
        }

        @Override
        public void pause() {
            // view stays null until the first load with a valid id and again after destroy, hence
            // the checks.
            if (view != null) ((AdView) view).pause();
        }

        @Override
        public void resume() {
            if (view != null) ((AdView) view).resume();
        }

        @Override
        public void destroy() {
            // The AdView is destroyed before super.destroy drops the reference, so a later load
            // creates a new view.
            if (view != null) ((AdView) view).destroy();
            super.destroy();
        }
    }
}
