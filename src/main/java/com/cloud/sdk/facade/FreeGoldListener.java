/*
 * Sends each free-gold result to UnityMessenger as GetFreeGoldSuccess, converted to text; for
 * example, 50 becomes "50".
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.UnityMessenger;

final class FreeGoldListener implements IFreeResultListener {
    @Override
    public void onResult(int result) {
        UnityMessenger.Send("GetFreeGoldSuccess", "" + result);
    }
}
