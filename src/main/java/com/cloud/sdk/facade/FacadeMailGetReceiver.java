package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

/**
 * Yes-or-no reply handler: only a trimmed body of exactly "1" gives true.
 */
class FacadeMailGetReceiver implements HttpHelper.IReceiveListener {
    private final IMyCloud.OnVerifiedListener val$listener;
    final Facade facade;

    FacadeMailGetReceiver(Facade this$0, IMyCloud.OnVerifiedListener onVerifiedListener) {
        this.facade = this$0;
        this.val$listener = onVerifiedListener;
    }

    public void onSuccess(byte[] response) throws Exception {
        String result = "";
        // Null and empty replies both stay "" and so report false.
        if (response != null && response.length > 0) {
            result = new String(response).trim();
        }
        if (this.val$listener != null) {
            this.val$listener.onVerified(result.equals("1"));
        }
    }

    /**
     * Network errors give false, the same as a negative answer.
     */
    public void onFailure(String error) {
        if (this.val$listener != null) {
            this.val$listener.onVerified(false);
        }
    }
}
