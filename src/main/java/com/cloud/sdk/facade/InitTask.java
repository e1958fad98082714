/*
 * Main start-up runnable for the facade. It parses the XData JSON, applies its dp section as
 * config, merges payment sections from that JSON and from the encrypted raw/pt asset into stored
 * payment data, and initialises payment. It then starts the analytics, social, Solo and ad helpers
 * with the config, sends a campaign app view to the tracker, and starts the banner and
 * StartupTimer. At the end it marks the facade initialized and ready and fires the ready listener
 * and any queued listeners once. Many steps catch their own exceptions, so one failure does not
 * stop the rest.
 */
package com.cloud.sdk.facade;

import android.content.Intent;
import android.net.Uri;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.InterstitialManager;
import com.h.ivycloud.ad.LayoutAd;
import com.h.ivycloud.ad.NativeAdManager;
import com.h.a.z.u.df.PluginConfig;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.cloud.sdk.facade.solo.SoloHelper;
import com.cloud.sdk.facade.umeng.UMengHelper;
import com.cloud.sdk.facade.umeng.UMengNotif;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化任务类
 * 1 获取 XData 中 的 配置内容
 * 2 计费通道的 获取
 * 3 根据 配置信息 初始化 umeng、facebook、广告 等 服务
 * 4 计时器的 初始化 的 目的 在于 可以动态的获取 广告 进行开关
 */
class InitTask implements Runnable {

    final Facade facade;

    InitTask(Facade facade) {
        this.facade = facade;
    }

    @Override
    public void run() {
        // 配置项
        JSONObject rootObject;
        // Set when payment data gains entries from the raw/pt asset or is nested under PT; it
        // tells the code below to save the data.
        boolean result = false;
        // lobby config
        try {
            //获取 XData 中的 配置信息
            String dpData = this.facade.getXData();
            JSONObject dataObject = null;

            // Strings of length 0 or 1 count as no data, which leaves rootObject null and skips
            // the payment merge below.
            if (dpData != null && dpData.length() > 1) {
                //获取包含有配置信息的JSON
                dataObject = new JSONObject(dpData.trim());

                if (dataObject != null) {
                    JSONObject dpObject = dataObject.optJSONObject("dp");

                    if (dpObject != null) {
                        // Only the dp object becomes the facade config; without it the config is
                        // left unchanged, and the Solo and ad steps below skip when it is null.
                        this.facade.config = dpObject;
                        Facade.applyDpConfig(this.facade, this.facade.config);
                    }
                }
            }
            rootObject = dataObject;
        } catch (JSONException e) {
            rootObject = null;
        }

        // Payment is set up only when the plugin is built with payment support and no payment
        // object exists yet.
        if (PluginConfig.HAS_PAYMENT && this.facade.payment == null) {
            // read lobby payment
            if (rootObject != null) {
                try {
                    //获取 是否有 “计费” 配置信息,没有创建
                    JSONObject js = this.facade.getOriginPaymentData();
                    //判空
                    if (js == null) {
                        js = new JSONObject();
                    }

                    // Each top-level key whose value is an object with a payment field is copied
                    // into the stored data under the same key, replacing any entry already there.
                    // For example, keys dp and ch where only ch has payment give r = 1 and store
                    // ch.
                    Iterator<?> it = rootObject.keys();
                    int r = 0;
                    while (it.hasNext()) {
                        //获取KEY
                        String tmp = (String) it.next();
                        //返回rootObject中 key 为 tmp的数据
                        JSONObject obj = rootObject.optJSONObject(tmp);
                        // 获取对应key部分数据中的 key为payment的数据
                        final String npay = obj != null ? obj.optString("payment", null) : null;
                        if (npay != null) {
                            ++r;
                            js.put(tmp, obj);
                        }
                    }

                    // Saved only when at least one key matched, so an XData without payment
                    // sections leaves the stored data untouched.
                    if (r > 0) {
                        //保持修改 后的数据
                        this.facade.setOriginPaymentData(js);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.facade.payment = null;
                }
            }

            String paymentName = null;
            try {
                this.facade.originPaymentData = this.facade.getOriginPaymentData();
                // The asset is decrypted to text and parsed; any failure jumps to the catch and
                // leaves paymentName null for initPayment.
                this.facade.paymentConfigText = PluginConfig.decrypt(Facade.appContext.getAssets().open("raw/pt"));
                JSONObject jsonObject = new JSONObject(this.facade.paymentConfigText);
                // Without a top-level payment field, the asset is a map of sections, and each is
                // added only if the stored data lacks that key, so stored entries win. With a
                // payment field, the stored data itself is nested under the key PT instead.
                if (jsonObject.optString("payment", null) == null) {
                    Iterator<?> it = jsonObject.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        JSONObject v = jsonObject.optJSONObject(key);
                        if (v != null && !this.facade.originPaymentData.has(key)) {
                            this.facade.originPaymentData.put(key, v);
                            result = true;
                        }
                    }
                } else {
                    JSONObject jsonTmp = new JSONObject();
                    jsonTmp.put("PT", this.facade.originPaymentData);
                    this.facade.originPaymentData = jsonTmp;
                    result = true;
                }

                if (result) {
                    this.facade.setOriginPaymentData(this.facade.originPaymentData);
                }

                if (this.facade.originPaymentData != null) {
                    //运营商 code
                    Facade.MNC_CODE = (Facade.MNC_CODE >= 0 && Facade.MNC_CODE < Facade.MNC_NAMES.length) ? Facade.MNC_CODE : 0;
                    String mncName = Facade.MNC_NAMES[Facade.MNC_CODE];
                    paymentName = "PT";
                    if (this.facade.originPaymentData.has("PT") && !this.facade.originPaymentData.has("PT")) {
                        this.facade.originPaymentData.put("PT", this.facade.originPaymentData.getJSONObject("PT"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.facade.payment = null;
            }
            // Runs even after a failure above, in which case paymentName is null.
            this.facade.initPayment(paymentName);
        }

        // umeng
        try {
            UMengHelper.onCreate(Facade.appContext, this.facade.umengAppKey);
            UMengNotif.onCreate(Facade.currentActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // facebook helper
        FacebookHelper.onCreate(Facade.currentActivity, this.facade.getJSONData());

        try {
            if (this.facade.config != null) {
                SoloHelper.init(Facade.currentActivity,
                        this.facade.config.optString("aid", "YOUR_SOLO_AID"),
                        this.facade.config.optString("sid", "YOUR_SOLO_SID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 初始化广告相关
        try {
            // The ad managers load in this order from the dp config; an exception stops the
            // remaining managers in this block but not the later steps.
            if (this.facade.config != null) {
                LayoutAd.getInstance().load(Facade.currentActivity, this.facade.config);
                NativeAdManager.getInstance().setup(Facade.currentActivity, this.facade.config);
                InterstitialManager.getInstance().load(Facade.currentActivity, this.facade.config);
                BannerManager.getInstance().showBanner(Facade.currentActivity, this.facade.config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // google ga
        if (this.facade.tracker == null) {

            this.facade.tracker = EasyTracker.getInstance(Facade.currentActivity);

            Intent intent = Facade.currentActivity.getIntent();
            Uri iUri = intent.getData();

            if (iUri != null) {
                Map<String, String> map = new HashMap<String, String>();

                // utm_source takes precedence and fills the campaign source and name. Otherwise a
                // referrer parameter marks the hit as a referral from that source. With neither,
                // an app view with no campaign fields is still sent.
                if (iUri.getQueryParameter("utm_source") != null) {
                    map.put("&cs", iUri.getQueryParameter("utm_source"));
                    map.put("&cn", iUri.getQueryParameter("utm_campaign"));
                } else {
                    if (iUri.getQueryParameter("referrer") != null) {
                        map.put("&cm", "referral");
                        map.put("&cs", iUri.getQueryParameter("referrer"));
                    }
                }
                this.facade.tracker.set("&cd", "Home Screen");
                MapBuilder mBuilder = MapBuilder.createAppView();
                this.facade.tracker.send(mBuilder.setAll(map).build());
            }
        }

        // banner
        BannerManager.getInstance().init(PluginConfig.getSetting(Facade.appContext, PluginConfig.SETTING_IDX.BANNER_TYPE), Facade.currentActivity, this.facade.config, null);

        // start banner/start ad timer
        new StartupTimer(this, 2000l, 1000l).start();

        final JSONObject fbCfgJs;
        if (rootObject != null) {
            // The fb section, null when absent, is passed to the helper in a second call.
            try {
                //获取FaceBook 的配置数据
                fbCfgJs = rootObject.optJSONObject("fb");
                //FaceBook 处理
                FacebookHelper.onCreate(Facade.currentActivity, fbCfgJs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 初始化 开始结束
        try {
            // init done
            this.facade.initialized = true;
            // Setting initialized just above lets the pause, resume, start, stop, destroy and
            // exit-ad tasks reach the ad and social helpers from now on.
            this.facade.ready = true;
            if (this.facade.onReadyListener != null) {
                this.facade.onReadyListener.success();
            }

            // Listeners queued before init are each called once, in order; the list is then
            // cleared and nulled so none runs twice.
            if (this.facade.pendingListeners != null) {
                for (int i = 0, s = this.facade.pendingListeners.size(); i < s; i++) {
                    this.facade.pendingListeners.get(i).success();
                }
                this.facade.pendingListeners.clear();
                this.facade.pendingListeners = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
