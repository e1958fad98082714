package com.cloud.sdk.facade;

import android.app.Activity;

/**
 * Unity's setup, run on the UI thread: payment results, SdkInitSuccess and ActivityCallback go to
 * Unity, then the Facade starts.
 */
final class BridgeCallbacks implements Runnable {
    final Activity activity;

    BridgeCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set before onCreate, so the static callback is already in place when the billing adaptor
        // is built during init.
        Facade.Instance().setPaymentCallback(new PaymentResultListener(this));
        Facade.Instance().onCreate(activity, new SdkInitListener(this), new CallbackForwarder(this));
    }
}
