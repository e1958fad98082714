/*
 * Singleton interstitial provider backed by the Chartboost SDK's static API. load starts the SDK
 * for each new activity when both the app id and the app signature in the config are longer than
 * one character. show sets a fresh delegate for the caller's listener, then caches and shows an
 * interstitial for one fixed location name. The lifecycle overrides forward each event to the
 * matching Chartboost call with the stored activity and then to the base class, each skipped when
 * state already holds the value it checks.
 */
package com.h.ivycloud.ad;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import org.json.JSONObject;

class ChartboostInterstitial extends BaseAdProvider {
    private static final ChartboostInterstitial INSTANCE = new ChartboostInterstitial();

    public static ChartboostInterstitial getInstance() {
        return INSTANCE;
    }

    @Override
    public void load(Activity act, JSONObject cfg) {
        // Only a different activity triggers setup; repeated calls with the same one are ignored.
        if (activity != act) {
            try {
                super.load(act, cfg);
                String appId = cfg.optString("chartboost_appid", "");
                String signatures = cfg.optString("chartboost_appsignatures", "");

                if (appId.length() > 1 && signatures.length() > 1) {
                    Chartboost.startWithAppId(act, cfg.optString("chartboost_appid", ""), cfg.optString("chartboost_appsignatures", ""));
                    Chartboost.setLoggingLevel(CBLogging.Level.ALL);

                    Chartboost.setImpressionsUseActivities(true);
                    // Passes the activity's creation to the SDK right after setup, ahead of the
                    // start, resume, pause, stop and destroy events forwarded by the overrides
                    // below.
                    Chartboost.onCreate(act);

                    loaded = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                loaded = false;
            }
        }
    }

    private ChartboostInterstitial() {

    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        super.show(listener, pos);

        // A new delegate on each show routes SDK callbacks to this caller's listener.
        Chartboost.setDelegate(new MyChartboostListener(listener));

        // Caching and showing use the same location name, so the show targets the ad just
        // requested.
        Chartboost.cacheInterstitial("Leaderboard");
        Chartboost.showInterstitial("Leaderboard");
    }

    @Override
    public String getName() {
        return "CHARTBOOST";
    }

    @Override
    public void resume(Activity act) {
        // The SDK call needs both a finished load and an activity; the base resume still runs
        // without them, as long as state is not 3.
        if (state != 3) {
            if (loaded && act != null) Chartboost.onResume(act);
            super.resume(act);
        }
    }

    @Override
    public void destroy() {
        // onDestroy needs only a stored activity, while pause, resume and stop also need loaded.
        if (state != 6) {
            if (activity != null) {
                Chartboost.onDestroy(activity);
            }
            super.destroy();
        }
    }

    @Override
    public void pause() {
        if (state != 5) {
            if (loaded && activity != null) Chartboost.onPause(activity);
            super.pause();
        }
    }

    @Override
    public void start() {
        if (state != 2) {
            if (activity != null) Chartboost.onStart(activity);

            super.start();
        }
    }

    @Override
    public void stop() {
        if (state != 4) {
            if (loaded && activity != null) Chartboost.onStop(activity);
            super.stop();
        }
    }
}
