/*
 * Life-cycle and display calls that an interstitial source implements; BaseAdProvider gives
 * default bodies that track state.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import org.json.JSONObject;

/**
 * One source of interstitials, as InterstitialManager drives it.
 */
interface AdProvider {
    void load(Activity act, JSONObject cfg);

    boolean isLoaded();

    void show(IAdListener listener, IAd.AD_POS pos);

    String getName();

    void resume(Activity act);

    void pause();

    void stop();

    void hide();

    void clear();

    void destroy();
}
