/*
 * Reads the raw reply to a mail check as trimmed text, and tells the OnVerifiedListener true only
 * when that text is exactly "1".
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class FacadeMailCheckReceiver implements HttpHelper.IReceiveListener {
    private final IMyCloud.OnVerifiedListener listener;
    final Facade facade;

    FacadeMailCheckReceiver(Facade facade, IMyCloud.OnVerifiedListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public void onSuccess(byte[] response) throws Exception {
        String result = "";
        // Trimming lets " 1" followed by a newline count as "1". A null or empty body leaves "",
        // which reports false.
        if (response != null && response.length > 0) {
            result = new String(response).trim();
        }
        if (this.listener != null) {
            this.listener.onVerified(result.equals("1"));
        }
    }

    /**
     * A transport failure reports false, the same as any reply other than "1".
     */
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onVerified(false);
        }
    }
}
