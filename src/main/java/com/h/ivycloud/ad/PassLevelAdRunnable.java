/*
 * Runnable that builds the pass-level house ad page from layout and view IDs looked up by name at
 * run time. When the inflated ad is not visible, it switches the pass-level setting to Facebook
 * and requests an interstitial through Facade. Otherwise it wires the continue button and shows
 * the page.
 */
package com.h.ivycloud.ad;

import android.content.res.Resources;
import android.view.View;

import com.cloud.sdk.facade.Facade;
import com.h.a.z.u.df.PluginConfig;

class PassLevelAdRunnable implements Runnable {

    final LayoutAd adPage;
    final IAdListener listener;

    PassLevelAdRunnable(LayoutAd adPage, IAdListener listener) {
        this.adPage = adPage;
        this.listener = listener;
    }

    @Override
    public void run() {
        final Resources rs = adPage.activity.getResources();
        final String pname = adPage.activity.getPackageName();
        // getIdentifier returns 0 for a name it cannot find, so each resource name here must exist
        // in the app package.
        adPage.adLayout = adPage.inflateAdLayout(
                rs.getIdentifier("i_vy_ad_continue", "layout", pname),
                rs.getIdentifier("i_vy_ad_image_view", "id", pname),
                IAd.AD_POS.GAME_PASSLEVEL, listener);

        if (!adPage.isAdVisible()) {
            // No house ad to show: switch the pass-level slot to Facebook and show an interstitial
            PluginConfig.setSetting(adPage.activity, PluginConfig.SETTING_IDX.PASSLEVEL_AD,
                    IAd.INTERSTITIAL_MODE.FACEBOOK);
            Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_PASSLEVEL);
        } else {
            // Assumes the layout contains i_vy_ad_continue_button; if not, the button is null and
            // setOnClickListener throws.
            View continueButton = adPage.adLayout.findViewById(rs.getIdentifier(
                    "i_vy_ad_continue_button", "id", pname));
            // The continue button removes the layout and reports onAdHide.
            continueButton.setOnClickListener(new ContinueAdClickListener(this));

            adPage.showAdView(adPage.adLayout, continueButton, rs.getIdentifier("i_vy_ad_waiting",
                    "id", pname), listener);
        }
    }
}
