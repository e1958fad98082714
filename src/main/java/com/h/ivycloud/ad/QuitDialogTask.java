/*
 * Runnable posted by LayoutAd.showQuitAd to the UI thread that builds or removes the exit layout
 * ad. If one is already visible it is removed, so a second exit request closes it. Otherwise the
 * start timer is cancelled, the quit layout is inflated and, when shown, its quit, close and rate
 * buttons get listeners sharing this task. Whenever the layout fails to appear or anything throws,
 * the layout is dropped and Facade's quit dialog is shown instead.
 */
package com.h.ivycloud.ad;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.View;

import com.cloud.sdk.facade.Facade;
import com.h.a.z.u.u.TimerManager;

class QuitDialogTask implements Runnable {
    IAdListener listener;
    LayoutAd layoutAd;

    QuitDialogTask(LayoutAd layoutAd, IAdListener listener) {
        this.layoutAd = layoutAd;
        this.listener = listener;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        try {
            if (layoutAd.isAdVisible()) {
                layoutAd.removeAdLayout();
            } else {
                // Cancelled so the start ad's timer cannot remove the quit layout about to be
                // built.
                TimerManager.removeEventListener(this.layoutAd.timerId);

                Resources resources = this.layoutAd.activity.getResources();
                String packageName = this.layoutAd.activity.getPackageName();

                this.layoutAd.adLayout = layoutAd.inflateAdLayout(resources.getIdentifier("i_vy_ad_quit", "layout", packageName),
                        resources.getIdentifier("i_vy_ad_image_view", "id", packageName), IAd.AD_POS.GAME_EXIT, listener);

                if (!layoutAd.isAdVisible()) {
                    layoutAd.removeAdLayout();
                    Facade.showQuitDlg(layoutAd.activity, null);
                } else {
                    // The quit button is optional; it may be null and is then passed to showAdView.
                    View quitButton = layoutAd.adLayout.findViewById(resources.getIdentifier("i_vy_ad_quit_button", "id", packageName));

                    if (quitButton != null) {
                        quitButton.setOnClickListener(new QuitConfirmListener(this));
                    }

                    // The close and rate buttons must exist; a missing one throws and the catch
                    // falls back to the quit dialog.
                    layoutAd.adLayout.findViewById(resources.getIdentifier("i_vy_ad_close_button", "id", packageName)).setOnClickListener(new QuitCloseListener(this));

                    View rateButton = layoutAd.adLayout.findViewById(resources.getIdentifier("i_vy_ad_rate_button", "id", packageName));
                    // A click listener already on the rate button is kept.
                    if (!rateButton.hasOnClickListeners()) {
                        rateButton.setOnClickListener(new QuitRateListener(this));
                    }

                    // Reveals the quit button in place of the waiting view.
                    layoutAd.showAdView(this.layoutAd.adLayout, quitButton, resources.getIdentifier("i_vy_ad_waiting", "id", packageName), listener);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            layoutAd.removeAdLayout();
            Facade.showQuitDlg(layoutAd.activity, null);
        }
    }
}
