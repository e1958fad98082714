/*
 * Handles a tap on the sales image. For type 1 it passes the product id, as a string, to the
 * cloud's click callback; for any other type it starts billing for the product through the facade.
 * Either way it tracks a SALES_CLICK event with the sale id and empties and hides the popup
 * layout.
 */
package com.cloud.sdk.facade;

import android.view.View;

// Sales展示点击逻辑
class SalesImageClickListener implements View.OnClickListener {
    final SalesPopup popup;

    SalesImageClickListener(SalesPopup salesPopup) {
        this.popup = salesPopup;
    }

    @Override
    public void onClick(View v) {
        if (this.popup.salesType == 1) {
            if (this.popup.cloud.salesClickCallback != null) {
                // A null callback is skipped, but the popup still closes and the click is tracked.
                this.popup.cloud.salesClickCallback.callback(this.popup.productId + "");
            }
            this.popup.cloud.popupLayout.removeAllViews();
            this.popup.cloud.popupLayout.setVisibility(View.GONE);
        } else {
            Facade.Instance().doBilling(this.popup.productId);
        }
        // The event's label is the sale id as a string, and its value is 0.
        Facade.Instance().trackEvent("SALES_CLICK", "" + this.popup.saleId, 0L);
        this.popup.cloud.popupLayout.removeAllViews();
        this.popup.cloud.popupLayout.setVisibility(View.GONE);
    }
}
