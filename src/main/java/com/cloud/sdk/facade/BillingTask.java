/*
 * Runnable that records a DO_BILLING event tagged with the pay index, logs the payment adaptor
 * type, then forwards the request to the facade's payment object.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.PluginUtils;

/**
 * 执行计费的任务类
 */
class BillingTask implements Runnable {
    final Facade facade;
    private final int payIndex;
    private final int payAmount;
    private final String orderInfo;

    BillingTask(Facade facade, int payIndex, int payAmount, String orderInfo) {
        this.facade = facade;
        this.payIndex = payIndex;
        this.payAmount = payAmount;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // The index goes in as a string label and the event value is always 0.
        this.facade.trackEvent("DO_BILLING", "" + payIndex, 0l);
        // facade.payment must be set before this runs; nothing here checks it for null.
        final int paymentName = this.facade.payment.getType();
        PluginUtils.println("PaymentAdaptor : " + paymentName + ", dobilling : " + payIndex);
        this.facade.payment.doBilling(payIndex, payAmount, orderInfo);
    }
}
