/*
 * Runnable posted by LayoutAd.showStartAd that inflates the start layout ad on the UI thread. When
 * it does not end up visible, the start position is switched to the Facebook interstitial mode and
 * Facade shows an interstitial instead; otherwise the close button gets StartCloseListener and an
 * auto-close timer is registered.
 */
package com.h.ivycloud.ad;

import android.content.res.Resources;

import com.cloud.sdk.facade.Facade;
import com.h.a.z.u.df.PluginConfig;
import com.h.a.z.u.u.TimerManager;

class StartAdTask implements Runnable {
    LayoutAd layoutAd;
    IAdListener listener;

    StartAdTask(LayoutAd layoutAd, IAdListener listener) {
        this.layoutAd = layoutAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        Resources resources = this.layoutAd.activity.getResources();
        String packageName = this.layoutAd.activity.getPackageName();

        this.layoutAd.adLayout = layoutAd.inflateAdLayout(resources.getIdentifier("i_vy_ad_start", "layout", packageName),
                resources.getIdentifier("i_vy_ad_image_feature", "id", packageName), IAd.AD_POS.GAME_START, listener);
        // Any earlier timer is removed before a new id is stored, so only one start timer is live.
        TimerManager.removeEventListener(this.layoutAd.timerId);

        if (!layoutAd.isAdVisible()) {
            PluginConfig.setSetting(this.layoutAd.activity, PluginConfig.SETTING_IDX.START_AD, IAd.INTERSTITIAL_MODE.FACEBOOK);
            Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_START);
        } else {
            this.layoutAd.adLayout.findViewById(resources.getIdentifier("i_vy_ad_close_button", "id", packageName)).setOnClickListener(new StartCloseListener(this));
            // Duration comes from feature_time in the config, 3600 when absent; the id is kept on
            // layoutAd so the close listener and the callback can remove it.
            this.layoutAd.timerId = TimerManager.addEventListener(new StartTimerCallback(this), this.layoutAd.config.optInt("feature_time", 3600), (byte) 1, 1, null);
        }
    }
}
