/*
 * Second-stage start-up runnable. On first launch it starts a FirstOpenTimer and records the
 * launch. It then creates IvyCloud, the timer manager and services for the current activity,
 * builds or initialises the cloud service, and finally passes callback data to the listener. Every
 * step uses Facade.currentActivity, so it must be set before this runs.
 */
package com.cloud.sdk.facade;

import android.content.Context;
import android.content.SharedPreferences;

import com.h.a.z.u.df.PluginConfig;
import com.cloud.sdk.facade.ss.ServiceFactory;
import com.h.a.z.u.u.TimerManager;

/**
 * 初始化任务类
 * 依次执行：IvyCloud 初始化， 计时器初始化，服务创建，云服务初始化，调用回调方法。
 */
class InitCallbackTask implements Runnable {

    final Facade facade;
    final Facade.ICallbackListener callback;

    InitCallbackTask(Facade facade, Facade.ICallbackListener callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences prefs = Facade.getDB();
        //是否是第一次启动
        if (!prefs.contains("FIRST_OPEN")) {
            //第一次启动，启动计时器
            new FirstOpenTimer(this, 1000l, 1000l).start();
            //记录已经第一次启动了
            prefs.edit().putBoolean("FIRST_OPEN", true).commit();
        }

        IvyCloud.Instance().onCreate(Facade.currentActivity);
        // onCreate Timer
        TimerManager.Init(Facade.currentActivity);
        // 创建服务
        ServiceFactory.createService(Facade.currentActivity);
        // A failure to load or init the cloud service is printed and skipped, so the callback step
        // below still runs.
        try {
            // 支持 Google 服务时，通过反射创建 GoogleService 并初始化
            if (facade.cloudService == null && PluginConfig.HAS_GOOGLE_SERVICE) {
                facade.cloudService = (ICloudService) Class.forName("com.h.a.z.u.google.GoogleService").newInstance();
            }
            if (facade.cloudService != null) {
                facade.cloudService.init(Facade.currentActivity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            // 通过 SOMaster 获取回调数据
            String webData = (String) SOMaster.invoke(Facade.currentActivity, "callBack", new Class<?>[]{Context.class}, new Object[]{Facade.appContext});
            // A null result from the invoke is dropped, so in that case the listener is never
            // called.
            if (webData != null) {
                callback.callback(webData);
            }
        }
    }
}
