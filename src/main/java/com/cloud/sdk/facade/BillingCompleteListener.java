/*
 * Completion callback that holds one billing request and, when success() is called, hands its
 * index, amount and order info to the facade's doBilling, so the charge starts only after success
 * is reported.
 */
package com.cloud.sdk.facade;

class BillingCompleteListener implements Facade.ICompleteListener {

    private final Facade facade;
    private final int payIndex;
    private final int payAmount;
    private final String orderInfo;

    BillingCompleteListener(Facade facade, int payIndex, int payAmount, String orderInfo) {
        this.facade = facade;
        this.payIndex = payIndex;
        this.payAmount = payAmount;
        this.orderInfo = orderInfo;
    }

    @Override
    public void success() {
        facade.doBilling(payIndex, payAmount, orderInfo);
    }
}
