/*
 * Reads the raw reply to a mail fetch as trimmed text, and reports true to the OnVerifiedListener
 * only when the text is exactly "1". A null or empty body gives "" and so reports false.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.HttpHelper;

class FacadeMailGetReceiver implements HttpHelper.IReceiveListener {
    private final IMyCloud.OnVerifiedListener listener;
    final Facade facade;

    FacadeMailGetReceiver(Facade facade, IMyCloud.OnVerifiedListener listener) {
        this.facade = facade;
        this.listener = listener;
    }

    public void onSuccess(byte[] response) throws Exception {
        String result = "";
        if (response != null && response.length > 0) {
            result = new String(response).trim();
        }
        if (this.listener != null) {
            this.listener.onVerified(result.equals("1"));
        }
    }

    /**
     * Transport failures also report false.
     */
    public void onFailure(String error) {
        if (this.listener != null) {
            this.listener.onVerified(false);
        }
    }
}
