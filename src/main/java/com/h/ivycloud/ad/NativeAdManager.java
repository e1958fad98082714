/*
 * Single shared holder for the native ad's config. setup stores the config and getSetting reads
 * native_ad, 0 when no config is set. showIn adds an AdMob native express view to a frame and
 * loads it, and close destroys that view and finishes the hosting NaActivity.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import org.json.JSONObject;

/**
 * The native ad that NaActivity hosts. Config keys: native_ad (NaActivity's mode, below 5 the
 * native ad, 5-8 an interstitial) and admob_native_id.
 */
public class NativeAdManager {
    private static final NativeAdManager INSTANCE = new NativeAdManager();

    private JSONObject config;
    private NativeExpressAdView adView;

    private NativeAdManager() {
    }

    public static NativeAdManager getInstance() {
        return INSTANCE;
    }

    public void setup(Activity act, JSONObject cfg) {
        config = cfg;
    }

    public int getSetting() {
        return config == null ? 0 : config.optInt("native_ad", 0);
    }

    /** Loads the native ad into the frame; a failed load closes NaActivity. */
    public void showIn(FrameLayout frame) {
        String id = config == null ? "" : config.optString("admob_native_id", "");
        // An id of length 0 or 1 counts as missing, and nothing is added to the frame.
        if (id.length() <= 1) {
            return;
        }
        adView = new NativeExpressAdView(frame.getContext());
        // Full width of the frame, 150 dp high.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 150));
        adView.setAdUnitId(id);
        // host is null when the frame belongs to any other context, and that null is passed to the
        // fallback listener.
        NaActivity host = frame.getContext() instanceof NaActivity ? (NaActivity) frame.getContext() : null;
        adView.setAdListener(new MyAdmobListener(null, new NativeAdFallbackListener(host)));
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void close() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        // Runs even when no view was ever made.
        NaActivity.finishCurrent();
    }
}
