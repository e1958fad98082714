/*
 * Reports free gold received: sends the amount as text, 50 as "50", under "GetFreeGoldSuccess" and
 * shows a toast naming it.
 */
package com.cloud.sdk.facade;

import com.h.a.z.u.free.IFreeResultListener;
import com.h.a.z.u.u.CommonUtil;
import com.h.a.z.u.u.UnityMessenger;

class FreeGoldToastListener implements IFreeResultListener {
    FreeGoldToastListener() {}

    @Override
    public void onResult(int gold) {
        UnityMessenger.Send("GetFreeGoldSuccess", gold + "");
        CommonUtil.Toast("You have got " + gold + " free golds!");
    }
}
