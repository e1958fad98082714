/*
 * Runs one sales click. Type 1 shows a test "Sales" dialog, whose Yes and No buttons are handled
 * by FacadeSalesTestYesListener and FacadeSalesTestNoListener. Any other type starts doBilling for
 * the product id, first installing a FacadeSalePaymentRelay so the given callback gets the result
 * and the old callback returns afterwards.
 */
package com.cloud.sdk.facade;

import android.app.AlertDialog;

import com.cloud.sdk.facade.payment.IPaymentResult;

class FacadeSalesClickTask implements Runnable {
    private final IPaymentResult callback;
    private final int id;
    private final int type;
    final Facade facade;

    FacadeSalesClickTask(Facade facade, int type, int id, IPaymentResult callback) {
        this.facade = facade;
        this.type = type;
        this.id = id;
        this.callback = callback;
    }

    public void run() {
        try {
            if (this.type == 1) {
                // The dialog cannot be cancelled, so it closes only through Yes or No. The stored
                // callback is not used on this path.
                new AlertDialog.Builder(Facade.getCurrentActivity()).setTitle("Sales").setMessage("This is a sales test ").setPositiveButton("Yes", new FacadeSalesTestYesListener(this, this.id)).setCancelable(false).setNegativeButton("No", new FacadeSalesTestNoListener(this)).show();
            } else {
                // The callback is swapped only when the adaptor from getPaymentAdaptor exists. Otherwise
                // doBilling runs with whatever callback is already set.
                if (Facade.getPaymentAdaptor(this.facade) != null) {
                    // The current callback is read before it is replaced, so the relay can put it
                    // back afterwards.
                    IPaymentResult lastCallBack = Facade.getPaymentAdaptor(this.facade).getCallback();
                    this.facade.setPaymentCallback(new FacadeSalePaymentRelay(this, this.callback, lastCallBack));
                }
                this.facade.doBilling(this.id);
            }
        } catch (Exception e) {
            // Exceptions are only printed, and the callback gets no result.
            e.printStackTrace();
        }
    }
}
