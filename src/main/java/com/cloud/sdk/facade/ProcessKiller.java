/*
 * Kills the current process by its own pid after letting the UMeng helper record the kill; unlike
 * ExitHelper, it uses Process.killProcess rather than System.exit.
 */
package com.cloud.sdk.facade;

import android.content.Context;

import com.cloud.sdk.facade.umeng.UMengHelper;

/**
 * 停止程序进程工具类
 */
class ProcessKiller {

    static void killProcess(Context appContext) {

        // 停止umeng 记录进程
        UMengHelper.onKillProcess(appContext);
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

}
