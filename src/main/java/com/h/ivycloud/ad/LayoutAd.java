/*
 * Singleton that shows full-screen ads built from the app's own layout resources at game
 * positions: start, pause, pass-level, custom and exit. show and showAdWithPos route a position to
 * a showX method, which checks shouldShowLocal and a PluginConfig switch, cancels the pending
 * timer and posts a task to the UI thread. Those tasks call inflateAdLayout and store the result
 * in adLayout, which they, the button listeners and the timer callback share through this object;
 * isAdVisible and removeAdLayout read and reset it. When cross ads are disabled, shouldShowLocal
 * hands the position to InterstitialManager instead.
 */
package com.h.ivycloud.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.cloud.sdk.facade.Facade;
import com.cloud.sdk.facade.SOMaster;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.PluginUtils;
import com.h.a.z.u.u.TimerManager;

import org.json.JSONObject;

public class LayoutAd extends BaseAdProvider {
    /**
     * The layout ad on screen, or null when none; set by the tasks, cleared by removeAdLayout and
     * by isAdVisible.
     */
    RelativeLayout adLayout;
    /**
     * Id from TimerManager for the start ad's auto-close timer; -1 before any timer is added.
     */
    short timerId = -1;
    private static final LayoutAd INSTANCE = new LayoutAd();

    /**
     * Swaps a placeholder for the ad: adView is shown, the view with hideViewId is removed from
     * the layout, then the listener hears onAdShow.
     */
    void showAdView(RelativeLayout adLayout, View adView, int hideViewId, IAdListener listener) {
        try {
            View viewToHide = adLayout.findViewById(hideViewId);
            // adView must be non-null too; a null throws here and the catch below skips onAdShow.
            adView.setVisibility(View.VISIBLE);
            // Throws if hideViewId is missing from the layout; the catch swallows the error before
            // onAdShow is called.
            viewToHide.setVisibility(View.GONE);
            if (listener != null) listener.onAdShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LayoutAd getInstance() {
        return INSTANCE;
    }

    /**
     * Has a side effect: a layout that is gone or invisible is emptied and dropped, so a later
     * call returns false at the null check. A layout with zero children returns false but is kept.
     */
    final boolean isAdVisible() {
        if (adLayout != null) {
            PluginUtils.println("ad count : " + adLayout.getChildCount() + ", ad visible : " + adLayout.getVisibility());
        }

        if (adLayout == null || adLayout.getChildCount() <= 0) return false;
        if (adLayout.getVisibility() == View.GONE || adLayout.getVisibility() == View.INVISIBLE) {
            adLayout.removeAllViews();
            adLayout = null;
            return false;
        }

        return true;
    }

    /**
     * A second call finds adLayout null and does nothing.
     */
    final void removeAdLayout() {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
            adLayout = null;
        }
    }

    /**
     * Returns null when inflation or prepare fails; callers then see isAdVisible false and take
     * their fallback.
     */
    RelativeLayout inflateAdLayout(int adLayoutId, int adImageViewId, IAd.AD_POS pos, IAdListener listener) {
        RelativeLayout layout = null;
        try {
            // The banner is hidden first so it is not left showing alongside the layout ad.
            BannerManager.getInstance().hide();
            // Inflated with no parent; prepare receives it with the image view id, the position
            // code and the screen orientation and returns the RelativeLayout to show.
            FrameLayout container = (FrameLayout) activity.getLayoutInflater().inflate(adLayoutId, null);
            layout = (RelativeLayout) SOMaster.invoke(activity, "prepare",
                    new Class[]{Context.class, FrameLayout.class, int.class, int.class, int.class, Class.class},
                    new Object[]{activity, container, adImageViewId, pos.getPos(), CommonUtil.getScreenOrientation(activity), Facade.class});
            // Fires once prepare returns without an exception, whether or not the returned layout
            // ends up visible.
            if (listener != null) listener.onAdShow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return layout;
    }

    @Override
    public void load(Activity act, JSONObject cfg) {
        super.load(act, cfg);
        // Sets loaded on every call without comparing activities, so each load refreshes the base
        // state.
        loaded = true;
    }

    private LayoutAd() {

    }

    void showStartAd(IAdListener listener) {
        // shouldShowLocal runs first and may itself hand the position to an interstitial; the
        // START_AD switch is checked only when it returns true, and a value of 0 or less shows
        // nothing. No timer is removed here; StartAdTask does that after inflating.
        if (shouldShowLocal(IAd.AD_POS.GAME_START, listener) && PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.START_AD) > 0) {
            activity.runOnUiThread(new StartAdTask(this, listener));
        }
    }

    void showCustomAd(IAdListener listener) {
        if (shouldShowLocal(IAd.AD_POS.GAME_CUSTOM, listener) && PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.CUSTOM_AD) > 0) {
            // The start ad's timer is cancelled before the new task runs, so it cannot close the
            // layout the task is about to build.
            TimerManager.removeEventListener(this.timerId);
            activity.runOnUiThread(new CustomAdTask(this, listener));
        }
    }

    void showPauseAd(IAdListener listener) {
        if (shouldShowLocal(IAd.AD_POS.GAME_PAUSE, listener) && PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.PAUSE_AD) > 0) {
            TimerManager.removeEventListener(this.timerId);
            activity.runOnUiThread(new PauseAdTask(this, listener));
        }
    }

    void showPassLevelAd(IAdListener listener) {
        if (shouldShowLocal(IAd.AD_POS.GAME_PASSLEVEL, listener) && PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.PASSLEVEL_AD) > 0) {
            TimerManager.removeEventListener(this.timerId);
            activity.runOnUiThread(new PassLevelAdRunnable(this, listener));
        }
    }

    @Override
    public void show(IAdListener listener, IAd.AD_POS pos) {
        super.show(listener, pos);
        // The caller's listener is wrapped together with the position before routing.
        PosAdListener lsn = new PosAdListener(this, pos, listener);

        try {
            BannerManager.getInstance().hide();
            // GAME_START has no case and falls to default, so it shows the custom ad; the start ad
            // comes only through showAdWithPos. A null pos throws here and is caught.
            switch (pos) {
                case GAME_PAUSE:
                    showPauseAd(lsn);
                    break;

                case GAME_PASSLEVEL:
                    showPassLevelAd(lsn);
                    break;

                case GAME_CUSTOM:
                    showCustomAd(lsn);
                    break;

                case GAME_EXIT:
                    showQuitAd(false, lsn);
                    break;

                default:
                    showCustomAd(lsn);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void showQuitAd(boolean notInterstitial, IAdListener listener) {
        if (activity != null) {
            // With cross ads disabled the layout ad is dropped and the plain quit dialog shown at
            // once; otherwise QuitDialogTask decides on the UI thread.
            if (PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.DISABLE_CROSS) == 1) {
                removeAdLayout();
                Facade.showQuitDlg(activity, null);
            } else {
                activity.runOnUiThread(new QuitDialogTask(this, listener));
            }
        }
    }

    /**
     * Does nothing unless notInterstitial is true. objs[0], when present, must be an AD_POS, since
     * the cast sits outside the try; the position only goes to the DelayedAdListener, and the
     * start ad is shown for every value.
     */
    public void showAdWithPos(boolean notInterstitial, IAdListener listener, Object... objs) {
        if (notInterstitial) {
            final IAd.AD_POS showPos = (IAd.AD_POS) (objs.length > 0 ? objs[0] : IAd.AD_POS.GAME_START);

            DelayedAdListener lsn = new DelayedAdListener(this, showPos, listener);

            try {
                showStartAd(lsn);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when an activity is set and DISABLE_CROSS is not 1. When it is 1, the
     * position's setting becomes RANDOM, InterstitialManager shows an interstitial with the same
     * listener, and false tells the caller not to build its layout; with no activity nothing
     * happens.
     */
    boolean shouldShowLocal(IAd.AD_POS pos, IAdListener listener) {
        boolean ok = false;

        if (activity != null) {
            if (PluginConfig.getSetting(activity, PluginConfig.SETTING_IDX.DISABLE_CROSS) == 1) {
                PluginConfig.setSetting(activity, pos, IAd.INTERSTITIAL_MODE.RANDOM);
                InterstitialManager.getInstance().show(listener, pos);
            } else {
                ok = true;
            }
        }

        return ok;
    }
}
