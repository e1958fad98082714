/*
 * Relays each ad event to UnityMessenger under its own event name. The payload is the mode and
 * position of the ShowAdRunnable that requested the ad. The extras arguments are ignored.
 */
package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMessenger;

class AdListenerForwarder implements IAdListener {
    final ShowAdRunnable task;
    AdListenerForwarder(ShowAdRunnable task) {
        this.task = task;
    }
    @Override
    public void onAdClick(Object... extras) {
        // The payload is mode, a colon, then position; mode 1 at position 2 sends 1:2.
        UnityMessenger.Send("AdOnClick", task.mode + ":" + task.position);
    }
    @Override
    public void onAdFailed(Object... extras) {
        UnityMessenger.Send("AdOnFailed", task.mode + ":" + task.position);
    }
    @Override
    public void onAdHide(Object... extras) {
        UnityMessenger.Send("AdOnHide", task.mode + ":" + task.position);
    }
    @Override
    public void onAdShow(Object... extras) {
        UnityMessenger.Send("AdOnShow", task.mode + ":" + task.position);
    }
}
