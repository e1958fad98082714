/*
 * Runnable posted to the UI thread by LayoutAd.showCustomAd that inflates the custom-position
 * layout ad. Resource names are turned into ids through the app's package at run time. If the
 * inflated layout does not end up visible, the custom position is switched to the Facebook
 * interstitial mode and an interstitial is requested through Facade instead; otherwise the close
 * button is wired to CustomCloseListener.
 */
package com.h.ivycloud.ad;

import android.content.res.Resources;

import com.cloud.sdk.facade.Facade;
import com.h.a.z.u.df.PluginConfig;

class CustomAdTask implements Runnable {
    IAdListener listener;
    LayoutAd layoutAd;

    CustomAdTask(LayoutAd layoutAd, IAdListener listener) {
        this.layoutAd = layoutAd;
        this.listener = listener;
    }

    @Override
    public void run() {
        Resources resources = this.layoutAd.activity.getResources();
        String packageName = this.layoutAd.activity.getPackageName();

        this.layoutAd.adLayout = layoutAd.inflateAdLayout(resources.getIdentifier("i_vy_ad_custom", "layout", packageName),
                resources.getIdentifier("i_vy_ad_image_view", "id", packageName), IAd.AD_POS.GAME_CUSTOM, listener);

        // isAdVisible also drops a hidden or empty layout, so adLayout may be null when the
        // fallback runs.
        if (!layoutAd.isAdVisible()) {
            PluginConfig.setSetting(this.layoutAd.activity, PluginConfig.SETTING_IDX.CUSTOM_AD, IAd.INTERSTITIAL_MODE.FACEBOOK);
            Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_CUSTOM);
        } else {
            // The close button must exist in the layout; a null from findViewById throws here.
            this.layoutAd.adLayout.findViewById(resources.getIdentifier("i_vy_ad_close_button", "id", packageName)).setOnClickListener(new CustomCloseListener(this));
        }
    }
}
