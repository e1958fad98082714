/*
 * Resume hook for the given activity. It boosts the activity, then, only after the facade has
 * initialised, resumes the UMeng helper, the interstitial and banner ads and the Facebook helper.
 * It also resumes any payment object. Unlike the pause task, it uses the passed activity rather
 * than Facade.currentActivity.
 */
package com.cloud.sdk.facade;

import android.app.Activity;

import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.InterstitialManager;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.cloud.sdk.facade.umeng.UMengHelper;
import com.h.a.z.u.u.CommonUtil;

/**
 * 恢复任务, 当 activity 执行完成后 开始执行任务。
 */
class ResumeTask implements Runnable {

    final Facade facade;
    final Activity activity;

    ResumeTask(Facade facade, Activity activity) {
        this.facade = facade;
        this.activity = activity;
    }

    @Override
    public void run() {
        //boost
        CommonUtil.boost(activity);

        if (facade.initialized) {
            // umeng log
            UMengHelper.onResume(this.activity);
        }

        if (facade.initialized) {
            // ad resume
            InterstitialManager.getInstance().resume(this.activity);
            BannerManager.getInstance().resume();
            // facebook helper
            FacebookHelper.onResume();
        }

        if (facade.payment != null) {
            facade.payment.onResume();
        }

        if (!facade.hasFreeCoin()) {
        }

    }
}
