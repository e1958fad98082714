/*
 * Shows one native ad round in a full-width frame at the bottom of the screen. For NativeAdManager
 * settings below 5 it lays out the native ad directly. From 5 up it loads the interstitial
 * providers and starts NativeAdTimer to show one after a delay. NativeAdTimeout closes the native
 * ad when its countdown ends.
 */
package com.h.ivycloud.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.cloud.sdk.facade.Facade;

public class NaActivity extends Activity {

    /**
     * Latest created instance; onDestroy clears it only while it still points at that instance.
     */
    private static NaActivity current = null;

    public static void finishCurrent() {
        try {
            // An activity that is already finishing is skipped, so finish is not called on it
            // again.
            if (current != null && !current.isFinishing()) {
                current.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private CountDownTimer timer = null;
    private CountDownTimer adTimer = null;

    @SuppressLint("InlinedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;

        final FrameLayout bottomLayout = new FrameLayout(this);
        bottomLayout.setKeepScreenOn(true);
        setContentView(bottomLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        Facade.Instance().initContext(this);
        int mode = NativeAdManager.getInstance().getSetting();
        // Settings from 5 on show an interstitial provider instead of the native layout
        if (mode >= 5) {
            // load ignores a repeated call for the same activity, but each new NaActivity is a new
            // activity, so the providers are reloaded.
            InterstitialManager.getInstance().load(this, Facade.Instance().getProperties());
            IAdListener lis = new NativeAdFallbackListener(this);
            adTimer = new NativeAdTimer(this,
                    Facade.Instance().getProperty("native_ad_time", 2500),
                    1000L, mode, lis).start();
        } else {
            NativeAdManager.getInstance().showIn(bottomLayout);
        }
        if (timer != null) {
            timer.cancel();
        }
        // The delay above defaults to 2500 ms, while this timeout defaults to 11000 ms.
        timer = new NativeAdTimeout(this,
                Facade.Instance().getProperty("native_ad_time", 11000), 1000L);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        // A closed activity stops its timers and is no longer the current one.
        if (adTimer != null) adTimer.cancel();
        timer.cancel();
        // A newer instance created before this one is destroyed keeps its place as current.
        if (current == this) current = null;
        super.onDestroy();
    }
}
