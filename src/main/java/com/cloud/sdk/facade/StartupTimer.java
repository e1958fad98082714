/*
 * One-shot timer started by InitTask, whose ticks do nothing. On finish it applies stored
 * settings: it shows the banner at the configured position or closes it, shows a start
 * interstitial, and may schedule an automatic Facebook share. All of this sits inside one catch,
 * so any failure skips the remaining steps.
 */
package com.cloud.sdk.facade;

import android.content.SharedPreferences;
import android.os.CountDownTimer;

import com.h.ivycloud.ad.BannerManager;
import com.h.ivycloud.ad.IAd;
import com.h.a.z.u.df.PluginConfig;
import com.cloud.sdk.facade.fb.FacebookHelper;
import com.h.a.z.u.u.PluginUtils;

import java.util.Random;

/**
 * 启动计时器
 */
class StartupTimer extends CountDownTimer {

    final private InitTask initTask;

    StartupTimer(InitTask initTask, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.initTask = initTask;
    }

    @Override
    public void onTick(long ms) {

    }

    @Override
    public void onFinish() {
        try {
            // 横幅广告
            if (!BannerManager.isBannerShowing) {
                // 动态显示广告。
                final int bannerPos = PluginConfig.getSetting(Facade.appContext, PluginConfig.SETTING_IDX.BANNER);
                // 执行 显示广告
                if (bannerPos > 0) {
                    PluginUtils.println("On show banner ad by background admin.");
                    this.initTask.facade.showBanner(IAd.AD_POS.valueOf(bannerPos), null);
                } else {
                    //关闭广告
                    this.initTask.facade.closeBanner();
                }
            }

            // Any positive START_AD setting shows the game-start interstitial once.
            if (PluginConfig.getSetting(Facade.appContext, PluginConfig.SETTING_IDX.START_AD) > 0) {
                Facade.Instance().showAd(IAd.AD_MODE.INTERSTITIAL, IAd.AD_POS.GAME_START);
            }

            // 是否开启自动分享 并且 FaceBook 可用
            if (this.initTask.facade.getProperty("autoshare", 1) == 1
                    && FacebookHelper.valid) {
                SharedPreferences prefs = Facade.getDB();
                // 上次分享时间
                long lastShared = prefs.getLong("LAST_SHARED", 0l);
                // 当前时间
                long now = System.currentTimeMillis();
                boolean willShared = false;
                if (!prefs.getBoolean("HAS_SHARED", false)) {
                    // 从未分享过
                    willShared = true;
                } else if ((now - lastShared) > this.initTask.facade.getProperty("share_interval", (3 * 24 * 3600 * 1000))) {
                    // 大于分享周期
                    willShared = true;
                }
                // 真的分享
                if (willShared) {
                    // 自动分享计时器
                    long interval = 100000 + (new Random().nextInt(100) * 1000);
                    // delay 100 seconds to share. [100000,   199000].
                    new AutoShareTimer(this, interval, 10000l).start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
