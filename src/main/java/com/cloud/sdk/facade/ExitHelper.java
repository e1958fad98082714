/*
 * Ends the app by letting the UMeng helper record process death, then calling System.exit(0), so
 * nothing after the call runs.
 */
package com.cloud.sdk.facade;

import android.content.Context;

import com.cloud.sdk.facade.umeng.UMengHelper;

/**
 * 应用停止
 */
class ExitHelper {

    static void exitApp(Context appContext) {
        //停止umeng 记录进程
        UMengHelper.onKillProcess(appContext);
        // 退出进程
        System.exit(0);
    }

}
