package com.cloud.sdk.facade;

import android.content.DialogInterface;

import com.h.a.z.u.u.CommonUtil;

/**
 * Yes button of the test sales dialog. It passes the product id, as text, to the callback from
 * getSalesClickCallback, if that callback is set.
 */
class FacadeSalesTestYesListener implements DialogInterface.OnClickListener {
    private final int val$id;
    final FacadeSalesClickTask this$1;

    FacadeSalesTestYesListener(FacadeSalesClickTask this$1, int i) {
        this.this$1 = this$1;
        this.val$id = i;
    }

    public void onClick(DialogInterface dialog, int which) {
        CommonUtil.Toast("On sales click.");
        // getSalesClickCallback is called twice; the null check protects only its first result.
        if (Facade.getSalesClickCallback(this.this$1.facade) != null) {
            Facade.getSalesClickCallback(this.this$1.facade).callback(new StringBuilder(String.valueOf(this.val$id)).toString());
        }
    }
}
