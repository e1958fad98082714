/*
 * Singleton interstitial provider that wraps one PublisherInterstitialAd. load reads the ad unit
 * id from the config and creates the ad object for each new activity. show runs the base show and
 * then either displays a ready ad or starts a load, but only when at least 3000 ms have passed
 * since lastShowTime. The ad unit id and that time are static, so every use of the class shares
 * them.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import org.json.JSONObject;

class AdmobInterstitial extends BaseAdProvider {
    private static String adUnitId = "";
    private static long lastShowTime = 0;
    private static final AdmobInterstitial INSTANCE = new AdmobInterstitial();

    PublisherInterstitialAd interstitial;

    public static AdmobInterstitial getInstance() {
        return INSTANCE;
    }

    @Override
    public void load(Activity act, JSONObject cfg) {
        // Setup runs again only when a different activity is passed; a second call with the same
        // activity is ignored, so the config is not reread.
        if (activity != act) {
            try {
                super.load(act, cfg);
                adUnitId = cfg.optString("admob_interstitial_id", "");
                // Ids of zero or one character leave loaded false and interstitial unset, so show
                // needs this branch to have run first.
                if (adUnitId.length() > 1) {
                    interstitial = new PublisherInterstitialAd(act);
                    interstitial.setAdUnitId(adUnitId);

                    // The mediation adapters are only instantiated, not kept.
                    new FacebookAdapter();
                    new AdMobAdapter();

                    loaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loaded = false;
            }
        }
    }

    private AdmobInterstitial() {

    }

    private void showAd(IAdListener listener) {
        // With lastShowTime at 0 the first call always passes; a call 2500 ms after lastShowTime
        // does nothing at all.
        if (System.currentTimeMillis() - lastShowTime >= 3000) {
            // The listener is replaced on every call, so callbacks go to the newest caller's
            // listener.
            interstitial.setAdListener(new MyAdmobListener(interstitial, listener));

            if (interstitial.isLoaded()) {
                interstitial.show();
            } else {
                // When no ad is ready only a load is started; what happens once it finishes is
                // left to the listener set above.
                interstitial.loadAd(new PublisherAdRequest.Builder().build());
            }
        }
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        super.show(listener, pos);
        showAd(listener);
    }

    @Override
    public String getName() {
        return "ADMOB";
    }
}
