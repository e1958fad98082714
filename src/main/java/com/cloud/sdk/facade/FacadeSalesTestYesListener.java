package com.cloud.sdk.facade;

import android.content.DialogInterface;

import com.h.a.z.u.u.CommonUtil;

/**
 * Yes button of the test sales dialog. It passes the product id, as text, to the callback from
 * getSalesClickCallback, if that callback is set.
 */
class FacadeSalesTestYesListener implements DialogInterface.OnClickListener {
    private final int id;
    final FacadeSalesClickTask salesClickTask;

    FacadeSalesTestYesListener(FacadeSalesClickTask salesClickTask, int id) {
        this.salesClickTask = salesClickTask;
        this.id = id;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The toast shows on every Yes, even when no click callback is set.
        CommonUtil.Toast("On sales click.");
        // getSalesClickCallback is called twice; the null check protects only its first result.
        if (Facade.getSalesClickCallback(this.salesClickTask.facade) != null) {
            // The id goes as decimal text, so 7 becomes "7".
            Facade.getSalesClickCallback(this.salesClickTask.facade).callback(new StringBuilder(String.valueOf(this.id)).toString());
        }
    }
}
