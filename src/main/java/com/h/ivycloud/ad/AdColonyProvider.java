/*
 * AdColony interstitial provider with one shared instance. load configures the AdColony SDK from
 * the config's app and zone ids and marks the provider loaded. show plays a video ad for the
 * stored zone, and resume and pause reach the SDK only once loaded is set.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyVideoAd;

import org.json.JSONObject;

/**
 * AdColony video interstitials (config keys adcolony_appid, adcolony_zoneid).
 */
class AdColonyProvider extends BaseAdProvider {
    private static final AdColonyProvider INSTANCE = new AdColonyProvider();
    private String zoneId = "";

    static AdColonyProvider getInstance() {
        return INSTANCE;
    }

    private AdColonyProvider() {
    }

    @Override
    public void load(Activity act, JSONObject cfg) {
        // Loading again with the same activity does nothing, so the SDK is configured at most once
        // per activity.
        if (activity != act) {
            super.load(act, cfg);
            String appId = cfg.optString("adcolony_appid", "");
            zoneId = cfg.optString("adcolony_zoneid", "");
            // Ids of length 0 or 1 count as missing; loaded then keeps its earlier value.
            if (appId.length() > 1 && zoneId.length() > 1) {
                AdColony.configure(act, "version:1.0,store:google", appId, zoneId);
                loaded = true;
            }
        }
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        super.show(listener, pos);
        // Shows without checking loaded; the caller's listener is wrapped to receive the video's
        // events.
        new AdColonyVideoAd(zoneId).withListener(new MyAdColonyListener(listener)).show();
    }

    @Override
    public String getName() {
        return "ADCOLONY";
    }

    @Override
    public void resume(Activity act) {
        if (loaded && act != null) AdColony.resume(act);
        super.resume(act);
    }

    @Override
    public void pause() {
        if (loaded) AdColony.pause();
        super.pause();
    }
}
