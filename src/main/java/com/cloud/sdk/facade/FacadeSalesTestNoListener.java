/*
 * The No button of the test sales dialog. A tap does nothing beyond the dialog's own dismissal,
 * and no callback is told.
 */
package com.cloud.sdk.facade;

import android.content.DialogInterface;

class FacadeSalesTestNoListener implements DialogInterface.OnClickListener {
    final FacadeSalesClickTask salesClickTask;

    FacadeSalesTestNoListener(FacadeSalesClickTask salesClickTask) {
        this.salesClickTask = salesClickTask;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
