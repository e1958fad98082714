/*
 * Wraps another data listener, passes failures on unchanged, and runs successful data through
 * CommonUtil.decompress before passing it on.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.u.CommonUtil;

/**
 * Hands the listener the user data that saveUserData compressed, decompressed.
 */
class DecompressDataListener implements IMyCloud.OnDataLoadedListener {

    final IMyCloud.OnDataLoadedListener listener;

    DecompressDataListener(IMyCloud.OnDataLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(String message) {
        this.listener.onFailure(message);
    }

    @Override
    public void onSuccess(String data) {
        // The wrapped listener receives the decompressed string and never the compressed one.
        this.listener.onSuccess(CommonUtil.decompress(data));
    }
}
