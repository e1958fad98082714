/*
 * A payment adaptor that does nothing. Every lifecycle and billing method is empty, every boolean
 * query returns false, getType returns 0, and getPaymentInfo and getCallback return null. Its only
 * state is the Facade$1 instance passed to the constructor.
 */
package com.cloud.sdk.facade;

import android.app.Activity;
import android.content.Intent;

import com.cloud.sdk.facade.payment.IPaymentAdaptor;
import com.cloud.sdk.facade.payment.IPaymentResult;

import org.json.JSONObject;

class Facade$1$1 implements IPaymentAdaptor {
    final Facade$1 this$1;

    Facade$1$1(Facade$1 this$1) {
        this.this$1 = this$1;
    }

    public void onStart() {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public boolean onCreate(Activity activity, JSONObject jsonObject) {
        return false;
    }

    public boolean onActivityResult(int i, int i2, Intent intent) {
        return false;
    }

    public boolean onQuit() {
        return false;
    }

    public boolean moreGame() {
        return false;
    }

    public boolean isMusicOn() {
        return false;
    }

    public int getType() {
        return 0;
    }

    /**
     * This takes a product, a count and an order id, but it starts no billing and calls no result
     * callback, so a caller waiting for a result gets none.
     */
    public void doBilling(int what, int times, String orderId) {

    }

    public void doBilling(int what, Activity activity) {

    }

    public void doBilling(int what) {

    }

    public boolean isBillingSupported() {
        return false;
    }

    public boolean isBillingPurchased(int what) {
        return false;
    }

    public JSONObject getPaymentInfo() {
        return null;
    }

    /**
     * The callback passed in is not stored. A caller that saves getCallback before swapping
     * callbacks, as FacadeSalesClickTask does, gets null back from this adaptor.
     */
    public void setCallback(IPaymentResult paymentCallback) {

    }

    public IPaymentResult getCallback() {
        return null;
    }

}
