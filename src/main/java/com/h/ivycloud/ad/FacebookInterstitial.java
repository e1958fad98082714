/*
 * Singleton interstitial provider built on the Facebook Audience Network InterstitialAd. load
 * stores the placement id from the config for each new activity. show runs the base show and then
 * createAd, which releases any previous ad object and builds a new one for the stored activity;
 * the new ad gets a listener and is shown if ready, otherwise loaded. destroy releases the current
 * ad after the base teardown.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.h.a.z.u.u.PluginUtils;

import org.json.JSONObject;

class FacebookInterstitial extends BaseAdProvider {
    /**
     * Static and overwritten by each load, even with an empty value.
     */
    private static String placementId = "";
    private InterstitialAd interstitialAd;
    private static final FacebookInterstitial INSTANCE = new FacebookInterstitial();

    public static FacebookInterstitial getInstance() {
        return INSTANCE;
    }

    /**
     * Always discards the current ad object first, so each show works on a new one; returns null
     * without creating anything when no placement id is set.
     */
    private InterstitialAd createAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

        if (interstitialAd == null) {
            if (placementId.length() < 1) {
                PluginUtils.println("You must set facebook placement id first, then show the interstitial!");
                return null;
            }
            interstitialAd = new InterstitialAd(activity, placementId);
        }

        return interstitialAd;
    }

    @Override
    public void load(Activity act, JSONObject cfg) {
        // No try/catch here; loaded becomes true only for ids longer than one character, so a
        // one-character id keeps it false.
        if (activity != act) {
            super.load(act, cfg);
            placementId = cfg.optString("facebook_interstitial_id", "");
            if (placementId.length() > 1) {
                loaded = true;
            }
        }
    }

    private FacebookInterstitial() {

    }

    private void showAd(IAdListener listener) {
        interstitialAd = createAd();

        // With no placement id createAd returns null and the call ends after its log line.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(new MyFacebookListener(interstitialAd, listener));

            if (interstitialAd.isAdLoaded()) interstitialAd.show();
            else interstitialAd.loadAd();
        }
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        super.show(listener, pos);
        showAd(listener);
    }

    @Override
    public String getName() {
        return "FACEBOOK";
    }

    @Override
    public void destroy() {
        // The base teardown runs first, then the ad object is destroyed and cleared, so a later
        // show starts from nothing.
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
