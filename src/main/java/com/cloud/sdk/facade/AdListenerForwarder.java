package com.cloud.sdk.facade;

import com.h.ivycloud.ad.IAdListener;
import com.h.a.z.u.u.UnityMassager;

/**
 * Every ad event reports "mode:position" from the task that showed the ad; the extras passed by
 * the ad SDK are dropped.
 */
class AdListenerForwarder implements IAdListener {
    final ShowAdRunnable task;
    AdListenerForwarder(ShowAdRunnable task) {
        this.task = task;
    }
    @Override
    public void onAdClick(Object... extras) {
        UnityMassager.Send("AdOnClick", task.mode + ":" + task.position);
    }
    @Override
    public void onAdFailed(Object... extras) {
        UnityMassager.Send("AdOnFailed", task.mode + ":" + task.position);
    }
    @Override
    public void onAdHide(Object... extras) {
        UnityMassager.Send("AdOnHide", task.mode + ":" + task.position);
    }
    @Override
    public void onAdShow(Object... extras) {
        UnityMassager.Send("AdOnShow", task.mode + ":" + task.position);
    }
}
