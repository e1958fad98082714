/*
 * Closes the sales popup on a click by removing every view from the cloud's shared popup layout
 * and hiding it.
 */
package com.cloud.sdk.facade;

import android.view.View;

class SalesCloseClickListener implements View.OnClickListener {

    final SalesPopup popup;

    SalesCloseClickListener(SalesPopup salesPopup) {
        this.popup = salesPopup;
    }

    @Override
    public void onClick(View v) {
        this.popup.cloud.popupLayout.removeAllViews();
        this.popup.cloud.popupLayout.setVisibility(View.GONE);
    }
}
