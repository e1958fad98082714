/*
 * Runs a bound Android service that fetches push messages for each registered package from a
 * server, downloads their images and APKs through RequestScheduler, and posts them as
 * notifications, while ServiceBinder answers client queries by numeric type. A Handler loop on
 * message 1024 drives checkPushLoop and scheduleCheck. Server replies come back in
 * onRequestResult, which passes the message list to handleControllerInfo; that saves each PushData
 * and calls checkPushData. Finished downloads come back in onDownloadResult, which either updates
 * UpdateManager's dialog or dispatches the push to showNotification. onCreate builds
 * pkgUnitManager, downloadManager and statManager, which every path shares, so most callbacks
 * check them for null first.
 */
package com.brisato.lib.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brisato.lib.DeviceEntry;
import com.brisato.lib.SystemUtil;
import com.brisato.lib.controller.SchedulerAdListener;
import com.brisato.lib.controller.ControllerUtil;
import com.brisato.lib.controller.GlobalLog;
import com.brisato.lib.controller.StringRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * onCreate registers this service on downloadManager as callback, progress listener and ad
 * listener. Request results, download results and push-status queries from that scheduler
 * therefore all land in this one instance and share its fields.
 */
public class BrisatoControllerService extends CmdService implements SchedulerAdListener, ControllerKeymapManager.LoadCallback, PushListener, StatListener, DownloadProgressListener, RequestListener {

    /**
     * Created by the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the service. onCreate also hands it to RequestScheduler, MsgStatistic and
     * ControllerKeymapManager, and every retry runnable is posted on it.
     */
    private Handler mHandler;

    ControllerKeymapManager keymapManager;
    RequestScheduler downloadManager;

    private ServerUrls urlBuilder;


    PkgUnitProvider pkgUnitManager;

    private UpdateManager updateManager;

    private AppConfig appConfig;

    private String TAG = BrisatoControllerService.class.getSimpleName();

    MsgStatistic statManager;

    /**
     * Stays -1 until an icon is resolved. showNotification calls resolveNotifyIcon while the value
     * is negative, and only a positive value is ever set as the small icon.
     */
    private int notifyIconRes = -1;

	private NotificationManager notificationManager;

    /**
     * Set on the handler thread when checkPushLoop starts its worker thread. It is compared
     * against pushIntervalMs, or against 10000 ms when only one unit is registered.
     */
    private long lastPushCheckTime = 0;

    /**
     * Lets scheduleCheck report and check a package at most once every 10 seconds, whichever
     * package it is called for.
     */
    private long lastInfoCheckTime = 0;

    /**
     * Written from the check thread. The statistics upload runs only when more than the stat
     * interval has passed since this value.
     */
    long lastStatReportTime = 0;

    /**
     * Holds the retry runnables posted on mHandler so that onDestroy can remove them, and each
     * retry removes itself when it runs. The list is created in onCreate and set back to null in
     * onDestroy, which is how a retry that fires late sees that the service is gone.
     */
    List<Runnable> retryTasks;

    /** Binder **/
    private IBinder binder = new ServiceBinder(this);

    public BrisatoControllerService() {
        super();
        // Only message 1024 is handled. scheduleCheck and checkPushLoop each remove any queued
        // 1024 before sending a new delayed one, so at most one such message is pending and the
        // loop re-arms itself every checkIntervalMs.
        mHandler = new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                int what = msg.what;
                if (what == 1024) {
                    checkPushLoop();
                }
            }
        };
    }

    /**
     * Binder returned from onBind. Each override handles a few type codes itself and passes every
     * other code on to CmdStub's version. The service field points at the enclosing instance,
     * while the constructor argument goes to the superclass.
     */
    final class ServiceBinder  extends CmdStub {

        private BrisatoControllerService service;

        public ServiceBinder(CmdService svr) {
            super(svr);
            service = BrisatoControllerService.this;
        }

        @Override
        public void sendCommand(Bundle data) throws RemoteException {
            super.sendCommand(data);
        }

        @Override
        public void registerCallback(CmdCallback callback) throws RemoteException {

            // Registering a callback triggers a forced report of this app's own unit, as long as
            // pkgUnitManager already holds a unit for that package.
            super.registerCallback(callback);

            PkgUnit gameUnit = service.pkgUnitManager.getPkgUnit(service.getPackageName());
            if(gameUnit != null) {
                service.reportPkgInfo(gameUnit, true);
            }
        }


        @Override
        public Bundle[] requestList(int type) throws RemoteException {
            // Type 8 lists the push data of this service's own package as bundles. It returns an
            // empty array when the list is null, and null when pkgUnitManager is missing.
            if(type == 8) {
                if (service.pkgUnitManager != null) {

                    // Collect unread push data.
                    List<PushData> list = service.pkgUnitManager.getPushList(service.getPackageName());

                    Log.v(service.TAG, "TV PUSH LIST: " + (list == null ? 0 : list.size()));

                    List<Bundle> bundleList = new ArrayList<Bundle>();
                    if(list != null) {
                        for(PushData data : list) {
                            bundleList.add(data.getBundle());
                        }
                    }
                    return bundleList.toArray(new Bundle[bundleList.size()]);
                }
                return null;
            }

            return super.requestList(type);
        }

        @Override
        public Bundle[] requestListWithParam(int type, Bundle param) throws RemoteException {
            // Type 8 works as in requestList, except that the package comes from the "pkg" entry
            // and falls back to this service's package when that entry is absent.
            if(type == 8) {
                if (service.pkgUnitManager != null) {
                    String pkg = param.getString("pkg");
                    if(pkg == null) {
                        pkg = service.getPackageName();
                    }
                    // Collect unread push data.
                    List<PushData> list = service.pkgUnitManager.getPushList(pkg);

                    Log.v(service.TAG, "TV PUSH LIST: " + (list == null ? 0 : list.size()));

                    List<Bundle> bundleList = new ArrayList<Bundle>();
                    if(list != null) {
                        for(PushData data : list) {
                            bundleList.add(data.getBundle());
                        }
                    }
                    return bundleList.toArray(new Bundle[bundleList.size()]);
                }
                return null;
            }
            else if(type == 14) {
                // Type 14 answers with a single bundle holding the unit's package name when the
                // unit exists; otherwise control falls through to the superclass.
                if (service.pkgUnitManager != null) {
                    String pkg = param.getString("pkg");
                    PkgUnit unit = service.pkgUnitManager.getPkgUnit(pkg);
                    if (unit != null) {
                        Bundle[] result = new Bundle[1];
                        Bundle bundle = new Bundle();
                        bundle.putString("pkg", unit.packageName);
                        result[0] = bundle;
                        return result;
                    }
                }
            }

            return super.requestListWithParam(type, param);
        }

        @Override
        public Bundle requestWithParam(int type, Bundle param) throws RemoteException {
            // Stays 0 for types 16 and 17 when no matching push is found, so both types always
            // return a bundle with "res".
            int res = 0;
            String pkg = param.getString("pkg");

            // Type 0 returns the latest push for pkg only when checkPush gives a positive result.
            // Any other outcome returns null without reaching the superclass.
            if(type == 0) {

                if (service.pkgUnitManager != null) {

                    PushData data = service.pkgUnitManager.findLatestPush(pkg);

                    if (data != null && service.pkgUnitManager.checkPush(data, pkg) > 0) {
                        return data.getBundle();
                    }
                }

                return null;
            } else if(type == 1) {
                // Type 1 returns the bundle of the task registered as "update", but only when it
                // is a MultiDownloadTask. Any other task, or no task, falls through to the
                // superclass.
                RequestTask task = service.downloadManager.getTask("update");
                if (task instanceof MultiDownloadTask) {
                    return ((MultiDownloadTask) task).getBundle();
                }
            } else if(type == 6) {

                if (service.pkgUnitManager != null) {

                    int id = param.getInt("id");

                    PushData data;
                    // With a package, the lookup is limited to that package's pushes; without one,
                    // findPushById is used. The id is read as an int here, while request() takes
                    // it as a long.
                    if(pkg != null) {
                        data = service.pkgUnitManager.getPushData(id, pkg);
                    } else {
                        data = service.pkgUnitManager.findPushById(id);
                    }

                    if (data != null) {
                        return data.getBundle();
                    }
                }

                return null;
            } else if(type == 16) {
                if (service.pkgUnitManager == null) {
                    return null;
                }
                int id = param.getInt("id");
                PushData data = service.pkgUnitManager.getPushData(id, pkg);

                // Type 16 returns addPush's result in "res", and type 17 below returns checkPush's
                // result the same way.
                if (service.pkgUnitManager != null && data != null) {
                    res = service.pkgUnitManager.addPush(data, pkg);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("res", res);

                return bundle;
            } else if(type == 17) {
                if (service.pkgUnitManager == null) {
                    return null;
                }
                int id = param.getInt("id");
                PushData data = service.pkgUnitManager.getPushData(id, pkg);

                if (service.pkgUnitManager != null && data != null) {
                    res = service.pkgUnitManager.checkPush(data, pkg);
                }

                Bundle bundle = new Bundle();
                bundle.putInt("res", res);

                return bundle;
            } else if(type == 20) {

                if (service.pkgUnitManager != null) {
                    // Type 20 returns the default push's bundle, or null when there is none.
                    PushData data = service.pkgUnitManager.getDefaultPush();
                    if (data != null) {
                        return data.getBundle();
                    }
                }

                return null;
            } else if(type == 18) {
                Bundle bundle = new Bundle();
                if (service.statManager != null) {
                    // Type 18 always returns a bundle, and that bundle lacks "gid" when
                    // statManager is null.
                    String gid = service.statManager.getDeviceId();

                    bundle.putString("gid", gid);

                }
                return bundle;
            } else if(type == 19) {
                if (service.keymapManager != null) {
                    String name = param.getString("deviceName");
                    // Type 19 looks up a controller device by the "deviceName" entry and returns
                    // its send bundle, or null.
                    DeviceEntry info = service.keymapManager.findDeviceByName(name);
                    if (info != null) {
                        return info.getSendBundle();
                    }
                }
                return null;
            }

            return super.requestWithParam(type, param);
        }

        @Override
        public Bundle request(int type, long param) throws RemoteException {
            // Mirrors requestWithParam for types 0, 6 and 1, except that the long param is the
            // push id and the package is passed as null.
            if(type == 0) {

                if (service.pkgUnitManager != null) {
                    PushData data = service.pkgUnitManager.findLatestPush(null);
                    if (data != null && service.pkgUnitManager.checkPush(data, null) > 0) {
                        return data.getBundle();
                    }
                }
                return null;

            } else if(type == 6) {
                if (service.pkgUnitManager != null) {
                    PushData data = service.pkgUnitManager.findPushById(param);
                    if (data != null) {
                        return data.getBundle();
                    }
                }
                return null;
            } else if(type == 1) {
                RequestTask task = service.downloadManager.getTask("update");
                if (task instanceof MultiDownloadTask) {
                    return ((MultiDownloadTask) task).getBundle();
                }
            }

            return super.request(type, param);
        }

    }

    /**
     * Builds an activity intent from a push's intentUri, written as key=value pairs separated by
     * '#'. Example: a string whose leading pair gives op 2, followed by
     * "#gameid=15#customid=7\r\nx", is cut at the carriage return and yields extras op 2, gameId
     * 15 and customId 7. A value that fails to parse leaves -1. A string without the expected
     * prefix, or a main activity that can't be resolved, gives null. showNotification lowercases
     * the string first.
     */
    private Intent parseLaunchIntent(String uri) {
        if (uri.startsWith("brisato=")) {
            // Only the text before the first carriage return is kept, and any CR and LF characters
            // left in it are then stripped.
            int n = uri.indexOf("\r");
            if (n > 0) {
                uri = uri.substring(0, n);
            }
            uri = uri.replace("\r", "");
            uri = uri.replace("\n", "");
            String[] pairs = uri.split("#");
            int op = -1;
            long gameId = -1;
            long customId = -1;
            for (String pair : pairs) {
                // A pair without '=' is ignored, and for "a=b=c" only "b" is taken as the value.
                String[] parts = pair.split("=");
                if (parts.length > 1) {
                    String key = parts[0];
                    String value = parts[1];
                    if (key.trim().equals("brisato")) {
                        try {
                            op = Integer.parseInt(value);
                        } catch (Exception e) {
                        }
                    } else if (key.trim().equals("gameid")) {
                        try {
                            gameId = Long.parseLong(value);
                        } catch (Exception e) {
                        }
                    } else if (key.trim().equals("customid")) {
                        try {
                            customId = Long.parseLong(value);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            Intent intent = ControllerUtil.getActivityIntent(this, "com.brisato.ui.main");
            if(intent == null) {
                return null;
            }
            intent.putExtra("op", op);
            intent.putExtra("gameId", gameId);
            intent.putExtra("customId", customId);
            // FLAG_ACTIVITY_CLEAR_TASK exists only from API 11, so older releases get only
            // FLAG_ACTIVITY_NEW_TASK, which starting an activity from a non-activity context
            // requires.
            if(SystemUtil.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            return intent;
        }
        return null;
    }

    /**
     * Accepts only a positive id that resolves to a drawable. getDrawable throws for an unknown
     * id, and the catch swallows it, leaving the current icon in place. An accepted id is also
     * handed to pkgUnitManager, and onCreate reads it back through getIconRes.
     */
    private void setNotifyIcon(int notifyIcon) {
        try {
            if (notifyIcon > 0 && getResources().getDrawable(notifyIcon) != null) {
                this.notifyIconRes = notifyIcon;
                if(pkgUnitManager != null) {
                    pkgUnitManager.setIconRes(this.notifyIconRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Reports the package's info and checks its pending pushes, then re-arms message 1024 after
	 * checkIntervalMs. Outside the hours SystemUtil.isWorkingHours accepts, and unless DEBUG is
	 * set, nothing is re-armed. The loop then stays idle until onBind, onCreate or another
	 * scheduleCheck sends 1024 again.
	 */
	public final void scheduleCheck(String pkg) {
        if (mHandler == null) {
            return;
        }
        mHandler.removeMessages(1024);
        if (!SystemUtil.isWorkingHours() && !AppConfig.getInstance().DEBUG) {
            GlobalLog.w("Current time is not in 7AM to 10PM, don't check push message");
            Log.v(TAG, "CONTROLLER INFO FAILED DUE TO TIME LIMIT");
        } else {
            // Throttle: a call 4 seconds after the last report only re-arms the loop, while one 11
            // seconds later reports again. If the unit, statManager or downloadManager is missing,
            // the method returns before re-arming.
            if(System.currentTimeMillis() - lastInfoCheckTime > 10 * 1000) {
                PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
                if (unit == null || statManager == null || downloadManager == null) {
                    return;
                }
                reportPkgInfo(unit, true);
                lastInfoCheckTime = System.currentTimeMillis();
                GlobalLog.v("check all push data");
                checkPkgUnit(pkg);
            }
            mHandler.sendEmptyMessageDelayed(1024, AppConfig.getInstance().checkIntervalMs);
        }
	}

    /**
     * Called when the keymap finishes loading; command 21 is passed to onCommand for the clients.
     */
    @Override
    public final void onLoaded() {
        CommandMessage commandMessage = new CommandMessage(21);
        onCommand(commandMessage);
    }

    /**
     * Refreshes and reloads the unit, then walks its pending pushes and stops once two of them
     * have dispatched successfully. Example: with pending pushes a, b, c and d, where a and c
     * succeed, the walk stops after c and d waits for the next check. getPendingList must not
     * return null, because its size is logged.
     */
    final void checkPkgUnit(String pkg) {
        pkgUnitManager.refreshPkgUnit(pkg);

        pkgUnitManager.loadPkgUnit(pkg);

        List<PushData> pkgUnitList = pkgUnitManager.getPendingList(pkg);

        GlobalLog.d("=========== start check pkg unit: " + pkg + " ============");
        GlobalLog.d("All PKG UNITS: " + pkgUnitManager.pkgUnits.size());
        GlobalLog.d("PKG UNIT SIZE: " + pkgUnitList.size());
        int delay = 0;
        for (PushData data : pkgUnitList) {
            GlobalLog.d("CHECK DATA: " + data);
            if(checkPushData(data, pkg)) {
                delay++;
            }
            if(delay >= 2) {
                break;
            }
        }
        GlobalLog.d("======================================================");
    }

    /**
     * Returns addPush's result, or 0 when pkgUnitManager is missing.
     */
    @Override
    public final int getPushPriority(PushData data, String pkg) {
        return pkgUnitManager == null ? 0 : pkgUnitManager.addPush(data, pkg);
    }

    @Override
    public final void onDownloadResult(int type, int state, FileDownloadTask task) {
        // Only download types 2 and 3 whose tag is a PushData are handled; all other results are
        // ignored.
        if ((type == 3 || type == 2) && task.tag != null) {
            if (!(task.tag instanceof PushData)) {
                return;
            }
            PushData data = (PushData) task.tag;
            String pkg = data.pkgName;

            if (task != null) {
                // Each handled result is forwarded to clients as command 2, carrying the task
                // bundle and the push's package.
                CommandMessage msg = new CommandMessage(2);
                msg.setData(task.getBundle());
                msg.putString("pkg", pkg);
                onCommand(msg);
            }

            // check whether the update is downloading.
            if (type == 3) {
                boolean stop = false;

                UpdateManager updater = this.updateManager;
                // This branch applies to a type 3 download whose token matches the apk token of
                // the update shown in UpdateManager's open dialog. States 101 and 102 set the
                // dialog message: string 4 for push types 4 and 5, otherwise string 3. State 102
                // also sets the percent. State 103 stores the saved path and shows the update.
                // States -2 and -3 clear the update and show a toast. In each of these cases the
                // push dispatch below is skipped.
                if (updater.progressDialog != null && updater.progressDialog.isShowing() && updater.currentData != null
                        && TextUtils.equals(updater.currentData.getApkToken(), task.token) && task.type == 3) {
                    if (task.state == 101) {
                        if (updater.currentData.type != 5 && updater.currentData.type != 4) {
                            updater.progressDialog.setMessage(StringRes.getString(updater.mContext, 3));
                        } else {
                            updater.progressDialog.setMessage(StringRes.getString(updater.mContext, 4));
                        }
                    } else if (task.state == 102) {
                        if (updater.currentData.type != 5 && updater.currentData.type != 4) {
                            updater.progressDialog.setMessage(StringRes.getString(updater.mContext, 3));
                        } else {
                            updater.progressDialog.setMessage(StringRes.getString(updater.mContext, 4));
                        }
                        updater.progressDialog.setProgress(task.percent);
                    } else if (task.state == 103) {
                        updater.progressDialog.dismiss();
                        updater.currentData.apkPath = task.savePath;
                        updater.showUpdate(updater.currentData);
                    } else if (task.state == -2 || task.state == -3) {
                        updater.progressDialog.dismiss();
                        updater.currentData = null;
                        Toast.makeText(updater.mContext, StringRes.getString(updater.mContext, 1), Toast.LENGTH_LONG).show();
                    }
                    stop = true;
                }
                if (stop) {
                    return;
                }
            }

            // A completed download dispatches its push to the package stored in the "belongpkg"
            // extra and records operation 7.
            if (state == 103) {
                if (task.tag != null) {
                    GlobalLog.v("DOWNLOAD FILE SUCCESS: " + task + "\n" + task.tag);
                    dispatchPushType((PushData)task.tag, task.getExtra("belongpkg"));

                    if(statManager != null) {
                        statManager.recordOperation(((PushData) task.tag).id, 7);
                    }
                }
            } else if (state == -3) {
                GlobalLog.e("DOWNLOAD FILE NO PASS VERIFY: " + task + "\n" +task.tag);

                if (task.tag != null) {
                    PushData old = pkgUnitManager.findPushById(((PushData)task.tag).id);

                    // Only the first verification failure of a push posts a VerifyRetry after 5
                    // seconds. verifyFailed is set on the stored push, so later failures skip this
                    // step.
                    if (old != null && !old.verifyFailed) {

                        if(old != null && downloadManager != null) {
                            if (mHandler != null) {
                                mHandler.postDelayed(new VerifyRetry(task, old), 5 * 1000);
                            }

                            old.verifyFailed = true;
                        }

                    }

                }
            } //end if invalid download result
        }
    }

    /**
     * Action 0 replies carry the server's latest time for a package, and action 1 replies carry
     * the message list. Result code 0 means success; -1 schedules a retry after 5 minutes (300000
     * ms), tracked in retryTasks.
     */
    @Override
    public final void onRequestResult(int action, String reqId, int resultCode, RequestTask response) {
        if (response == null) {
            return;
        }

        if (action == 0) {
            if (resultCode == 0) {
                Log.v(TAG, "check controller info[" + reqId + "]: " + response.getBody());

                long time = 0L;
                try {
                    // The body must be a positive number; a non-numeric or non-positive body ends
                    // the handling.
                    time = Long.parseLong(response.getBody());
                    if(time <= 0) {
                        return;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                String pkg = (String) response.tag;
                if(pkg == null) {
                    return;
                }

                PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);

                if(unit == null) {
                    return;
                }

                // When the request carried the extra "dayfirstreq" equal to "1", the time of this
                // reply is stored as "last_first_day".
                if(response.getExtra("dayfirstreq") != null &&
                        response.getExtra("dayfirstreq").equals("1")) {
                    unit.prefs.putLong("last_first_day", System.currentTimeMillis());
                }

                Log.v(TAG, "get controller info[" + reqId + "]: " + " current time: " + unit.getCurrentTime() + " server time: " + time);

                // if current server time is less than new one, query all pkg unit.
                if(time > unit.getCurrentTime()) {
                    // Example: with unit time 1000 and server time 1500, this calls
                    // reportControllerInfo and saves 1500 as "check_server_time", which
                    // handleControllerInfo later applies with setServerTime. A server time of 1000
                    // or less does nothing.
                    if (downloadManager != null) {
                        reportControllerInfo(pkg);
                    }
                    unit.prefs.putLong("check_server_time", time);
                }

            } else if (resultCode == -1) {
                Log.v(TAG, "check controller info[" + reqId + "]: failed");
                String pkg = (String) response.tag;
                if(pkg == null) {
                    return;
                }

                if(mHandler != null && retryTasks != null) {
                    // ControllerInfoRetry reruns scheduleCheck, which still applies its 10 second
                    // throttle.
                    ControllerInfoRetry retry = new ControllerInfoRetry(pkg);
                    retryTasks.add(retry);
                    mHandler.postDelayed(retry, 5 * 60 * 1000);
                }
            }
        } else if (action == 1) {
            if (resultCode == 0) {
                String pkg = (String) response.tag;
                if(pkg == null) {
                    return;
                }
                Log.v(TAG, "get controller info[" + pkg + "] succ");
                // Query push information.
                handleControllerInfo(response.getBody(), pkg);
            } else if (resultCode == -1) {
                // Fail to get controller information.
                String pkg = (String) response.tag;
                if(pkg == null) {
                    return;
                }

                Log.v(TAG, "get controller info[" + pkg + "] failed");

                if(pkg == null || mHandler == null || retryTasks == null) {
                    return;

                }
                // PkgInfoRetry calls reportControllerInfo directly after 5 minutes.
                PkgInfoRetry retry = new PkgInfoRetry(pkg);
                retryTasks.add(retry);
                mHandler.postDelayed(retry, 5 * 60 * 1000);
            }
        }
    }

	/**
	 * Requests the message list for a registered package. requestType is 1 when the first host
	 * package is installed, 2 when only the second one is, and 0 otherwise, so the first wins when
	 * both are installed. Host apps send the unit's gid with AppConfig's appId and channelId;
	 * other apps send the device id with the unit's app key and secret.
	 */
	final void reportControllerInfo(String pkg) {
		PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
		if(unit == null) {
			return;
		}

        int requestType = 0;
		if(SystemUtil.isPackageInstalled(getApplicationContext(), "com.brisato")) {
            requestType = 1;
        } else if(SystemUtil.isPackageInstalled(getApplicationContext(), "com.brisato.play")) {
            requestType = 2;
        }

		if(unit != null && statManager != null) {
			if(isBrisatoPackage()) {
				downloadManager.requestControllerInfo(unit.getGid() + "", unit.getCurrentTime(), AppConfig.getInstance().appId, AppConfig.getInstance().channelId,
						unit.packageName, unit.getPlatform(), requestType);
			} else {
				downloadManager.requestControllerInfo(statManager.getDeviceId() + "", unit.getCurrentTime(), unit.getAppKey(), unit.getAppSecret(),
						unit.packageName, unit.getPlatform(), requestType);
			}
		
		}

	}

	/**
	 * True when this app is one of the two host packages. Those apps process every unit and use
	 * AppConfig credentials instead of per-unit keys.
	 */
	private boolean isBrisatoPackage() {
		return TextUtils.equals(getPackageName(), "com.brisato") || TextUtils.equals(getPackageName(), "com.brisato.play");	
	}


	/**
	 * Sends a unit's info with its check time and installed version code. A gid that is null,
	 * empty, "-1" or "null" triggers reportUnit and is replaced by the device id. For this app's
	 * own package, the device id is always used and a new gid is requested. Example: a unit added
	 * by command 12 without a gid holds "-1", so its first report uses the device id.
	 */
	final void reportPkgInfo(PkgUnit unit, boolean isForce) {
		if(unit != null && statManager != null) {
			String gid = unit.getGid();
			if(gid == null || gid.length() == 0 || gid.equals("-1") || gid.equals("null")) {
				statManager.reportUnit(unit);
				gid = statManager.getDeviceId();
			}

			if(TextUtils.equals(unit.packageName, getPackageName())) {
				gid = statManager.getDeviceId();
				statManager.requestGid();
			}

            int versionCode = SystemUtil.getVersionCode(this, unit.packageName);

            int requestType = 0;
            if(SystemUtil.isPackageInstalled(getApplicationContext(), "com.brisato")) {
                requestType = 1;
            } else if(SystemUtil.isPackageInstalled(getApplicationContext(), "com.brisato.play")) {
                requestType = 2;
            }

			if(isBrisatoPackage()) {
				downloadManager.sendPkgInfo(gid + "", unit.getCheckTime(),
                        unit.packageName, AppConfig.getInstance().appId, AppConfig.getInstance().channelId, versionCode, isForce, requestType);

                Log.v(TAG, "check controller information[N]: " + gid + "|" + unit.getCheckTime() +  "|" + unit.packageName + "|" + AppConfig.getInstance().appId + "|" + AppConfig.getInstance().channelId + "|" + versionCode + "|" + isForce + "|" + requestType);
            } else {
				downloadManager.sendPkgInfo(gid + "", unit.getCheckTime(), unit.packageName,
						unit.getAppKey(), unit.getAppSecret(), versionCode, isForce, requestType);

                // The app secret is masked in this log line.
                Log.v(TAG, "check controller information2[C]: " + gid + "|" + unit.getCheckTime() +  "|" + unit.packageName + "|" + unit.getAppKey() + "|" + "****" + "|" + versionCode + "|" + isForce + "|" + requestType);
            }

		}
	}

	/**
	 * Handler for message 1024. Once the interval has passed, a worker thread reports and checks
	 * each eligible unit and sleeps 15 seconds after each one, so three eligible units take about
	 * 45 seconds. It then uploads statistics if they are due. Outside the accepted hours, and
	 * unless DEBUG is set, nothing is re-armed.
	 */
	public final void checkPushLoop() {
 		if (mHandler == null) {
 			return;
 		}
 		mHandler.removeMessages(1024);
 		if (!SystemUtil.isWorkingHours() && !AppConfig.getInstance().DEBUG) {
 			GlobalLog.w("Current time is not in 7AM to 10PM, don't check push message");
 			Log.v(TAG, "CONTROLLER INFO FAILED DUE TO TIME LIMIT");
 		} else {
            long now = System.currentTimeMillis();
            long interval = AppConfig.getInstance().pushIntervalMs;

            // With a single registered unit, the interval drops to 10000 ms.
            if(pkgUnitManager.getAllPkgUnits().size() == 1) {
                interval = 10000;
            }

 			if (now - lastPushCheckTime > interval) {

 				new Thread("check-thread") {
                    @Override
                    public void run() {
                        List<PkgUnit> units = pkgUnitManager.getAllPkgUnits();
                        for (PkgUnit unit : units) {
                            // Non-host apps process only their own package's unit, while host apps
                            // process every unit.
                            if (unit != null && statManager != null && downloadManager != null
                                    && (isBrisatoPackage() || TextUtils.equals(unit.packageName, getPackageName()))) {

                                reportPkgInfo(unit, false);

                                checkPkgUnit(unit.packageName);
                                try {
                                    Thread.sleep(15 * 1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Statistics are sent every 7200 seconds, or every three check intervals
                        // in DEBUG.
                        long statInterval = AppConfig.getInstance().DEBUG ? AppConfig.getInstance().checkIntervalMs * 3L : 7200L * 1000;
                        long currentTime = System.currentTimeMillis();
                        if (statManager != null && currentTime - lastStatReportTime > statInterval) {
                            lastStatReportTime = System.currentTimeMillis();
                            statManager.sendStatistic();
                        }

                        GlobalLog.v("check all push data");
                    }
                }.start();

 				// Stamped right after the thread starts, not when it finishes.
 				lastPushCheckTime = System.currentTimeMillis();
 			}
 			mHandler.sendEmptyMessageDelayed(1024, AppConfig.getInstance().checkIntervalMs);
 		}
 	}

    /**
     * Drops an expired push, makes sure the unit's image and apk folders exist, queues any missing
     * image or apk downloads, and then tries to dispatch the push. The result is
     * dispatchPushType's, so a push still waiting for files returns false. It is dispatched again
     * from onDownloadResult or a later check.
     */
    private boolean checkPushData(PushData data, String pkg) {
        if (data == null) {
            return false;
        }
        GlobalLog.v("CHECK PUSH DATA: " + data + " FOR PKG: " + pkg);

        // An expireTime of 0 or less never expires. An expired push is marked with
        // setPushState(id, true) and is not shown.
        if (data.expireTime > 0 && System.currentTimeMillis() > data.expireTime) {
            GlobalLog.v("DELETE EXPIRE PUSH DATA: " + data);
            pkgUnitManager.setPushState(data.id, true);
            return false;
        } else {
            // check the validity of pkg
            boolean valid = false;
            // do-while(false) lets each failed step break out to the same point with valid still
            // false; the dispatch below runs either way.
            do {
                PkgUnit unit = null;

                if(pkg == null) {
                    break;
                }

                unit = pkgUnitManager.getPkgUnit(pkg);

                if (unit == null) {
                    break;
                }

                unit.prepare(this);

                String dir = unit.imgDir;
                File file = new File(dir);
                if(!file.exists()) {
                    boolean dirCreated = file.mkdirs();
                    if (!dirCreated) {
                        Log.e(TAG, "CANNOT CRAEATE FOLDER: " + unit.imgDir);
                        break;
                    }
                }

                String apkdir = unit.apkDir;
                File apkFolder = new File(apkdir);
                if(!apkFolder.exists()) {
                    boolean dirCreated = apkFolder.mkdirs();
                    if (!dirCreated) {
                        Log.e(TAG, "CANNOT CRAEATE FOLDER: " + unit.apkDir);
                        break;
                    }
                }

                valid = true;

            } while (false);

            // Attempt to download images.
            if (valid) {


                PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
                if (unit == null) {
                    return false;
                }

                unit.prepare(getApplicationContext());

                // Download small image if not exists.
                if (data.imgId > 0) {
                    // Example: imgId 42 downloads getPushUrl(2) + "?imgid=42" into imgDir as
                    // "42.png", checked against imgMd5. forceUpdate downloads the file again even
                    // when it exists.
                    File imgFile = new File(unit.imgDir + data.imgId + ".png");
                    if (!imgFile.exists() || data.forceUpdate) {
                        GlobalLog.v("img download: " + imgFile.exists() + " " + data.forceUpdate);
                        String url = ServerUrls.getPushUrl(2) + "?imgid=" + data.imgId;
                        FileDownloadTask task = new FileDownloadTask(
                                2,
                                url,
                                unit.imgDir,
                                data.imgId + ".png",
                                data.imgMd5);
                        task.tag = data;
                        task.token = data.getImgToken(false);
                        task.putExtra("belongpkg", pkg);
                        downloadManager.addTask(task, false);
                    }
                }

                // Download big image if not exists.
                if (data.bigImgId > 0) {
                    File bigImgFile = new File(unit.bigImgDir + data.bigImgId + ".png");
                    if (!bigImgFile.exists() || data.forceUpdate) {
                        GlobalLog.v("big img download: " + bigImgFile.exists() + " " + data.forceUpdate);
                        String url = ServerUrls.getPushUrl(4) + "?imgid=" + data.bigImgId;
                        FileDownloadTask task = new FileDownloadTask(
                                4,
                                url,
                                unit.bigImgDir,
                                data.bigImgId + ".png",
                                data.bigImgMd5);
                        task.tag = data;
                        task.token = data.getImgToken(true);
                        task.putExtra("belongpkg", pkg);
                        downloadManager.addTask(task, false);
                    }
                }

                // Download apk if not exists.
                if ((data.type == 3 || data.type == 6 || data.type == 5 || data.type == 4) && RequestScheduler.isDownloadAllowed(this)) {

                    // Apk downloads run only for types 3, 4, 5 and 6, and only when
                    // RequestScheduler.isDownloadAllowed agrees. Types 4 and 5 are dropped here
                    // first when checkPush is negative.
                    if (data.type == 5 || data.type == 4) {
                        if (pkgUnitManager != null && pkgUnitManager.checkPush(data, pkg) < 0) {
                            pkgUnitManager.setPushState(data.id, true);
                            return false;
                        }
                    }

                    PkgUnit startUnit = pkgUnitManager.getPkgUnit(pkg);

                    if (startUnit == null) {
                        Log.e(TAG, "start unit is null");
                    } else {
                        startUnit.prepare(getApplicationContext());

                        // Example: push id 7 is saved as "7.apk" in apkDir, and a file that
                        // already exists is not downloaded again.
                        String file = startUnit.apkDir + data.id + ".apk";

                        if (!new File(file).exists()) {
                            MultiDownloadTask task = new MultiDownloadTask(
                                    data.url,
                                    startUnit.apkDir,
                                    data.id + ".apk",
                                    data.apkMd5);

                            PushData c_data = new PushData(data);
                            task.tag = c_data;
                            task.token = data.getApkToken();
                            task.putExtra("belongpkg", pkg);

                            downloadManager.startDownload(task);

                        }
                    }
                }
            }

            // dispatch works for different push type.
            return dispatchPushType(data, pkg);
        }
    }

    /**
     * Every type that shows a notification needs unit.isReady, and type 3 also needs its apk. Type
     * 6 only resets the unit's pending state and returns false. An unknown type or a missing unit
     * also returns false.
     */
    private boolean dispatchPushType(PushData data, String pkg) {
        boolean success = false;
        PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
        if(unit == null) {
            return false;
        }

        switch (data.type) {
            case 1:
                success = unit.isReady(data);
                if(success) {
                    success = showNotification(data, pkg);
                }
                break;
            case 2:
                success = unit.isReady(data);
                if(success) {
                    success = showNotification(data, pkg);
                } else {
                    GlobalLog.e("check img: " + unit.isReady(data) + " is download: " + downloadManager.isDownloading("download:" + data.id));
                }
                break;
            case 3:
                success = unit.isReady(data) && unit.isApkReady(data);
                if(success) {
                    success = showNotification(data, pkg);
                }
                break;
            case 4:
                success = unit.isReady(data);
                if(success) {
                    success = showNotification(data, pkg);
                }
                break;
            case 5:
                success = unit.isReady(data);
                if(success) {
                    success = showNotification(data, pkg);
                }
                break;
            case 6:
                unit.resetPending();
                break;
        }

        return success;
    }


    /**
     * Checks the push and then adds it, in that order, and a negative result from either call
     * stops here. A push with a big image, or a device below API 11, is added but gets no
     * notification. Returns true only when a notification was posted.
     */
    @SuppressLint("InlinedApi")
	private boolean showNotification(PushData data, String pkg) {
        GlobalLog.v("Prepare generate notification: " + data);
        boolean needSend = true;
        if(pkg == null) {
            pkg = this.getPackageName();
        }
        PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
        if (unit == null) {
            return false;
        }

        int cRes = 1;
        cRes = pkgUnitManager.checkPush(data, pkg);
        if (cRes < 0) {
            return false;
        } else {
            cRes = pkgUnitManager.addPush(data, pkg);
            if (cRes < 0) {
                return false;
            }
        }

        if (data.bigImgId > 0) {
            GlobalLog.v("NOT GEN NOTIFICATION DUE TO BIG IMG FROM PKG: " + pkg);
            return false;
        }

        if (SystemUtil.getSdkVersion() < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        if(notifyIconRes < 0) {
            try {
                resolveNotifyIcon();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(data.title)
                .setContentText(data.content).setAutoCancel(true);

        if (notifyIconRes > 0) {
            builder.setSmallIcon(notifyIconRes);
        }

        // If the small image can't be decoded, the file is deleted, so the next checkPushData
        // downloads it again.
        if (data.imgId > 0) {
            File file = new File(unit.imgDir + data.imgId + ".png");
            if (file.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                options.inSampleSize = 0;
                options.inJustDecodeBounds = false;

                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                if (bitmap == null) {
                    file.delete();
                } else {
                    builder.setLargeIcon(bitmap);
                }
            }
        }

        PendingIntent pending = null;
        Intent notifyIntent = null;
        // A time-based request code keeps each notification's PendingIntent distinct, and taking
        // it modulo Integer.MAX_VALUE keeps it within int range.
        int requestCode = (int)(System.currentTimeMillis() % Integer.MAX_VALUE);
        // Type 1 uses the first target that works. A URL longer than 5 characters opens with
        // ACTION_VIEW (stat 3). Otherwise a parsed intentUri is used, then this app's main
        // activity when the push is for this app, then the target package's launch intent (stat
        // 5). Every other type sends a broadcast carrying the push bundle and both package names.
        if (data.type == 1) {
            if (data.url != null && data.url.length() > 5) {
                Uri uri = Uri.parse(data.url);
                Intent viewIntent = new Intent(Intent.ACTION_VIEW, uri);
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewIntent.putExtra("package", pkg);

                pending = PendingIntent.getActivity(this, requestCode, viewIntent, 0);

                addStatItem(data.id, 3);
            } else {

                if(data.intentUri != null && data.intentUri.length() > 3) {
                    notifyIntent = parseLaunchIntent(data.intentUri.toLowerCase());

                    if (notifyIntent != null) {
                        pending = PendingIntent.getActivity(this, requestCode, notifyIntent, 0);
                    }
                }

                if(notifyIntent == null) {
                    if (pkg != null && TextUtils.equals(pkg, getPackageName())) {
                        notifyIntent = ControllerUtil.getActivityIntent(this, "com.brisato.ui.main");
                    }

                    if (notifyIntent != null) {
                        pending = PendingIntent.getActivity(this, requestCode, notifyIntent, 0);
                    }
                }

                if (notifyIntent == null) {
                    try {
                        // Falls back to the package's launcher intent. A package that isn't
                        // installed throws NameNotFoundException, which leaves pending null.
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(pkg, 0);
                        String packageName = packageInfo.applicationInfo.packageName;
                        Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
                        if (intent != null) {
                            intent.getComponent().getClassName();

                            intent.putExtra("package", pkg);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            pending = PendingIntent.getActivity(this, requestCode, intent, 0);

                            addStatItem(data.id, 5);
                        }
                    } catch (PackageManager.NameNotFoundException ignore) {
                    }
                }
            }
        } else {
            Intent intent = new Intent("com.brisato.push.notification");
            intent.putExtra("data", data.getBundle());
            intent.putExtra("game_package", pkg);
            intent.putExtra("package", getPackageName());

            GlobalLog.i("SEND MSG ACTION: " + pkg);

            pending = PendingIntent.getBroadcast(this, requestCode, intent, 0);
        }

        // Types 4 and 5 stay pending. All other types are marked handled with setPushState(id,
        // false) and record operation 0 before the notification is posted.
        if(data.type != 5 && data.type != 4) {
	
		        pkgUnitManager.setPushState(data.id, false);
		
		        if(statManager != null) {
		        	statManager.recordOperation(data.id, 0);
		        }
	        
        }
        // Without any PendingIntent, the push is marked with setPushState(id, true) and no
        // notification is posted.
        if (pending == null) {
            pkgUnitManager.setPushState(data.id, true);
            needSend = false;
        }

        if (needSend) {

            builder.setContentIntent(pending);

            // Example: push id 5 uses notification id 1029. Cancelling first replaces any earlier
            // notification for the same push.
            notificationManager.cancel((int)(1024L + data.id));

            // Notification.Builder.build() exists only from API 16, so older releases use
            // getNotification().
            if(SystemUtil.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN) {
                notificationManager.notify((int)(1024L + data.id), builder.getNotification());
            } else {
                notificationManager.notify((int)(1024L + data.id), builder.build());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * In a host app, a "msg_icon" drawable is used when present. Otherwise the order is the app
     * icon, then its logo, then the first named drawable that exists, and last a system star
     * drawable. getDrawable throws on an id that doesn't resolve, and both callers catch it.
     */
    private void resolveNotifyIcon() throws Exception {

        if(isBrisatoPackage()) {
            int miniRes = getResources().getIdentifier("msg_icon", "drawable", getPackageName());

            if(miniRes > 0) {
                notifyIconRes = miniRes;
                return;
            }
        }

        Drawable d = null;

        d = getResources().getDrawable(getApplicationInfo().icon);
        if(d == null) {
            d = getResources().getDrawable(getApplicationInfo().logo);
            if(d == null) {
                int res = 0;
                for(String name : new String[]{ "msg_icon", "icon", "logo", "ic_launcher"}) {
                    res = getResources().getIdentifier(name, "drawable", getPackageName());

                    if(res > 0) {
                        notifyIconRes = res;
                        break;
                    }

                }
                if(notifyIconRes <= 0) {
                    notifyIconRes = android.R.drawable.btn_star_big_on;
                }
                return;
            } else {
                notifyIconRes = getApplicationInfo().logo;
                return;
            }
        } else {
            notifyIconRes = getApplicationInfo().icon;
            return;
        }
    }

    /**
     * Records the operation type for a push id whenever statManager is available.
     */
    @Override
    public void addStatItem(long id, int type) {
        if(statManager != null) {
            statManager.recordOperation(id, type);
        }
    }

    /**
     * Marks the push with setPushState(id, false), the same call showNotification makes before
     * posting a notification.
     */
    @Override
    public final void onPushHandled(long id) {
        if (pkgUnitManager != null) {
            pkgUnitManager.setPushState(id, false);
        }
    }

    /**
     * Runs the superclass handling first, then acts on the commands below. pkg is the "pkg" entry
     * and may be null.
     */
    @Override
    protected final void handleCommand(CommandMessage msg) {
        boolean includeFile = false;
        super.handleCommand(msg);
        String pkg = msg.getString("pkg");
        switch (msg.command) {
            case 3: {
                long dataId = msg.getLong("dataid");
                // A dataid of -255 requests the driver download instead of a push. After 20
                // seconds, and only if no driver download task exists yet, the driver is fetched
                // with the given md5. Any other id starts the apk download for that push.
                if (dataId == -255L) {
                    if (downloadManager != null) {
                        final String md5 = msg.getString("md5");
                        if (md5 != null && mHandler != null) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public final void run() {
                                    if (downloadManager.getTask("download:brisato") == null) {
                                        GlobalLog.v("req download brisato driver");
                                        downloadManager.downloadDriver(BrisatoControllerService.this, pkgUnitManager.getDriverDir(), md5);
                                    }
                                }
                            }, 20000L);
                        }
                    }
                    break;
                }
                handleDownloadRequest(pkgUnitManager.findPushById(dataId));
                break;
            }
            case 4: {
                long dataId = msg.getLong("dataid");
                PushData data = pkgUnitManager.findPushById(dataId);
                stopDownload(data);
                if (statManager != null && data != null) {
                    // Cancelling a download records operation 8.
                    statManager.recordOperation(data.getId(), 8);
                }
                break;
            }
            case 5: {
                String key = msg.getString("key");
                String value = msg.getString("value");
                if (key != null && value != null && pkgUnitManager != null) {
                    // Handles the "channel", "icon" and "class" settings. A non-numeric icon or
                    // class value throws and is caught, leaving that setting unchanged. A break
                    // inside the try leaves the switch.
                    try {
                        if (key.equals("channel")) {
                            pkgUnitManager.setChannel(value, pkg);
                            break;
                        }
                        if (key.equals("icon")) {
                            setNotifyIcon(Integer.parseInt(value));
                            break;
                        }
                        if (key.equals("class")) {
                            int pkgClass = Integer.parseInt(value);
                            pkgUnitManager.setPkgClass(pkgClass, pkg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 7: {
                int dataId = msg.getInt("dataid");
                if (msg.data != null) {
                    // includeFile stays false when the command carries no data.
                    includeFile = msg.data.getBoolean("isIncludeFile");
                }
                if (pkgUnitManager != null) {
                    pkgUnitManager.setPushState(dataId, includeFile);
                }
                break;
            }
            case 9: {
                // The push is rebuilt from the "data_bundle" entry and stored for pkg.
                PushData data = new PushData(msg.data != null ? msg.data.getBundle("data_bundle") : null);
                pkgUnitManager.updatePushData(data, pkg);
                break;
            }
            case 10: {
                Bundle data = msg.data;
                if (data != null) {
                    // Each bundle in the "list" entry becomes a PkgEntry, and the resulting list
                    // replaces pkgUnitManager's entries.
                    List<Bundle> bundles = data.getParcelableArrayList("list");
                    List<PkgEntry> list = new ArrayList<PkgEntry>();
                    for (Bundle bundle : bundles) {
                        list.add(new PkgEntry(bundle));
                    }
                    if (pkgUnitManager != null) {
                        pkgUnitManager.setPkgEntries(list);
                    }
                }
                break;
            }
            case 11:
                if (pkgUnitManager != null) {
                    pkgUnitManager.removePkgUnit(pkg);
                }
                break;
            case 12:
                if (statManager != null) {
                    Log.v(TAG, "PREPARE CHECK UNIT: " + pkg);
                    String gid = msg.getString("gid");
                    // A missing gid is stored as "-1", which reportPkgInfo treats as unknown and
                    // replaces with the device id.
                    if (gid == null || gid.length() == 0) {
                        gid = "-1";
                    }
                    if (pkg != null) {
                        // Registering a unit starts its check at once and reloads the keymap;
                        // while statManager is null, nothing happens.
                        pkgUnitManager.addPkgUnit(pkg, gid);
                        scheduleCheck(pkg);
                    }
                    if (keymapManager != null) {
                        keymapManager.loadKeymap(false);
                    }
                }
                break;
            case 13: {
                long pid = msg.getLong("pid");
                int op = msg.getInt("op");
                if (statManager != null) {
                    statManager.recordOperation(pid, op);
                }
                break;
            }
            case 15:
                if (pkg != null && pkgUnitManager != null) {
                    pkgUnitManager.resetPkgUnit(pkg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handle response with code 1.
     */
    private void handleControllerInfo(String body, String pkg) {
        // Parses an action 1 reply body. The server time saved by onRequestResult is applied both
        // before and after the message list. Every message in the list reaches checkPushData, with
        // no limit like the one in checkPkgUnit.
        if (body == null || body.length() == 0) {
            return;
        } else {
            PkgUnit unit = pkgUnitManager.getPkgUnit(pkg);
            if(unit == null) {
                return;
            }

            try {
                JSONObject obj = new JSONObject(body);
                int count = obj.optInt("msgCount");
                long serverTime = unit.prefs.getLong("check_server_time");

                unit.setServerTime(serverTime);

                GlobalLog.d("SAVE SERVER TIME: " + serverTime);

                // A msgCount of 0 skips the list but keeps the server time already applied.
                if (count != 0) {
                    JSONArray array = obj.getJSONArray("msgList");
                    if (array != null && array.length() != 0) {
                        boolean not_from_brisato = ControllerUtil.isNotFromBrisato(this);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject pushJsonObj = array.getJSONObject(i);
                            String content = pushJsonObj.optString("content");
                            long id = pushJsonObj.optLong("id", -1);
                            long imgId = pushJsonObj.optLong("imgid", -1);
                            String title = pushJsonObj.optString("title");
                            int type = pushJsonObj.optInt("type", -1);
                            String pushUrl = pushJsonObj.optString("url");
                            String targetPkg = pushJsonObj.optString("packagename");
                            int targetVersion = pushJsonObj.optInt("version");
                            int opPriority = pushJsonObj.optInt("resupdate", 0);
                            long bigImgId = pushJsonObj.optLong("bigimgid", -1);
                            String fullContent = pushJsonObj.optString("fullcontent");
                            String imgMd5 = pushJsonObj.optString("md5imgid");
                            String bigImgMd5 = pushJsonObj.optString("md5bigimgid");
                            String apkMd5 = pushJsonObj.optString("md5filename");
                            String expire = pushJsonObj.optString("expiretime");

                            // expiretime arrives as a string. A missing or non-numeric value is
                            // caught and leaves 0, meaning no expiry, while a message that has
                            // already expired is skipped.
                            long expireTime = 0;
                            try {
                                if (expire != null) {
                                    expireTime = Long.parseLong(expire);
                                    if (expireTime > 0 && System.currentTimeMillis() > expireTime) {
                                        continue;
                                    }
                                }
                            } catch (Exception ignore) {
                            }

                            // optLong and optInt default to -1 here, so entries without an id or
                            // type are skipped.
                            if(id < 0 || type < 0) {
                                continue;
                            }

                            // A target package shorter than 3 characters defaults to the
                            // requesting package.
                            if (targetPkg == null || targetPkg.length() < 3) {
                                targetPkg = pkg;
                            }

                            // Non-Brisato hosts do not accept Brisato install messages in this case.
                            if(not_from_brisato && !isBrisatoPackage() && (TextUtils.equals(targetPkg, "com.brisato") ||  TextUtils.equals(targetPkg, "com.brisato.play"))
                                    && (type == 3 || type == 2
                                    || type == 5 || type == 6 || type == 4)) {
                                GlobalLog.e("DO NOT ACCEPT INSTALL BRISATO MSG WHEN HAS A PREVIOUS VERSION FOR NON-BRISATO");
                                continue;
                            }

                            // A push id already stored for pkg is updated in place; otherwise a
                            // new push is created and saved.
                            PushData data =
                                    pkgUnitManager.getPushData(id, pkg);

                            if(data == null) {
                                data = new PushData(
                                        id,
                                        type,
                                        imgId,
                                        bigImgId,
                                        title,
                                        content,
                                        pushUrl,
                                        targetPkg,
                                        targetVersion,
                                        fullContent,
                                        imgMd5,
                                        bigImgMd5,
                                        apkMd5,
                                        expireTime,
                                        pkg);

                                // resupdate 1 sets forceUpdate, which makes checkPushData download
                                // the images again.
                                data.forceUpdate = (opPriority == 1);

                                pkgUnitManager.savePushData(data, pkg);

                                GlobalLog.e("MSG SAVE PUSH DATA: " + data);

                            } else {
                                data.update(
                                        type,
                                        imgId,
                                        bigImgId,
                                        title,
                                        content,
                                        pushUrl,
                                        targetPkg,
                                        targetVersion,
                                        fullContent,
                                        imgMd5,
                                        bigImgMd5,
                                        apkMd5,
                                        expireTime,
                                        pkg);

                                data.forceUpdate = (opPriority == 1);

                                GlobalLog.e("MSG UPDATE PUSH DATA: " + data);

                                pkgUnitManager.updatePushData(data, pkg);
                            }

                            GlobalLog.e("MSG HANDLE PUSH DATA: " + data);

                            checkPushData(data, pkg);
                        }

                        unit.setServerTime(serverTime);
                    }
                }
            } catch (JSONException e) {
                // A JSON error stops processing of the remaining messages; the first setServerTime
                // has already run.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when pkgUnitManager is missing.
     */
    @Override
    public PkgUnit getPkgUnit(String pkgname) {
        return pkgUnitManager == null ? null : pkgUnitManager.getPkgUnit(pkgname);
    }

    @Override
    public final void resetPkgUnit(String pkg) {
        if(pkgUnitManager != null) {
            pkgUnitManager.resetPkgUnit(pkg);
        }
    }

    /**
     * Returns checkPush's result, or -1 when pkgUnitManager is missing.
     */
    @Override
    public final int getPushStatus(PushData data, String pkg) {
        return pkgUnitManager == null ? -1 : pkgUnitManager.checkPush(data, pkg);
    }

    /**
     * Every bind restarts the check loop immediately. Only the service's own bind action receives
     * the binder; any other action gets null, which refuses the bind.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (mHandler != null) {
            mHandler.removeMessages(1024);
            mHandler.sendEmptyMessage(1024);
        }

        String action = intent.getAction();

        if("com.brisato.controller.service".equals(action)) {
            return binder;
        }

        return null;
    }

    /**
     * Order matters here. downloadManager exists before pkgUnitManager is built, statManager needs
     * pkgUnitManager, and loadCallback is set before loadKeymap so that onLoaded can fire. The
     * 1024 sent here is handled later on the handler's thread, which runs checkPushLoop.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        appConfig = AppConfig.getInstance();
        appConfig.attach(this);
        retryTasks = new ArrayList<Runnable>();
        urlBuilder = new ServerUrls();
        downloadManager = RequestScheduler.create(mHandler, this);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        downloadManager.addCallback(this);
        downloadManager.addProgressListener(this);
        downloadManager.addAdListener(this);
        pkgUnitManager= new PkgUnitProvider(this);
        pkgUnitManager.init();

        updateManager = new UpdateManager(this, this, this, true);
        pkgUnitManager.setAppId(AppConfig.getInstance().appId, getPackageName());
        pkgUnitManager.setChannel(AppConfig.getInstance().channelId, getPackageName());
        pkgUnitManager.setWifiOnly(SystemUtil.isWifi(this), getPackageName());

        statManager = MsgStatistic.getInstance(this, mHandler, pkgUnitManager);

        int iconRes = pkgUnitManager.getIconRes();
        setNotifyIcon(iconRes);

        if (mHandler != null) {
            mHandler.removeMessages(1024);
            mHandler.sendEmptyMessage(1024);
        }

        keymapManager = ControllerKeymapManager.getInstance(this, mHandler);
        keymapManager.loadCallback = this;

        keymapManager.loadKeymap(false);

        GlobalLog.v("BRISATO SDK SERVICE IS STARTED");

        try {
            resolveNotifyIcon();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Releases the managers and sets downloadManager, keymapManager and statManager to null, so
     * later callbacks see null. The keymap singleton is unhooked from its source and cleared.
     * Pending retries are removed from the handler and retryTasks is set to null. In the two host
     * packages, the service is started again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            downloadManager.release();
            downloadManager = null;
        }
        if (updateManager != null) {
            updateManager.exit();
        }
        if (pkgUnitManager != null) {
            pkgUnitManager.release();
        }
        if(this.keymapManager != null) {
            ControllerKeymapManager manager = this.keymapManager;
            manager.mContext = null;
            manager.keymapSource.removeProgressListener(manager);
            manager.keymapSource.removeCallback(manager);
            manager.keymapSource = null;
            manager.deviceList.clear();
            ControllerKeymapManager.instance = null;
            this.keymapManager = null;
        }
        if(statManager != null) {
            statManager.exit();
            statManager = null;
        }

        if (retryTasks != null && mHandler != null) {
            List<Runnable> tasks = new ArrayList<Runnable>();
            tasks.addAll(retryTasks);
            for(Runnable r : tasks) {
                if(r != null) {
                    mHandler.removeCallbacks(r);
                }
            }
            retryTasks.clear();
            retryTasks = null;
        }

        if(TextUtils.equals(getPackageName(), "com.brisato") || TextUtils.equals(getPackageName(), "com.brisato.play")) {
            startService(new Intent(this, BrisatoControllerService.class));
        }
    }

    /**
     * Starts the apk download for a push, or shows the update when the apk is already saved.
     */
    @Override
    public void startDownload(PushData data) {
        handleDownloadRequest(data);
    }

    @Override
    public void stopDownload(PushData data) {
        downloadManager.stopPending(data);
    }

    /**
     * Skips when a task with the same apk token is already downloading. If the apk is missing, the
     * pending entry is stopped and a MultiDownloadTask is started, whose completion arrives in
     * onDownloadResult. If the apk exists, it goes straight to UpdateManager.showUpdate.
     */
    private void handleDownloadRequest(PushData startData) {

        if (downloadManager == null || updateManager == null) {
            Log.e(TAG, "manager is null");
        } else if (startData == null) {
            Log.e(TAG, "Push data is null");
        } else {

            PkgUnit startUnit = pkgUnitManager.getPkgUnit(startData.pkgName);
            if (startUnit == null) {
                Log.e(TAG, "start unit is null");
            } else {
                startUnit.prepare(getApplicationContext());

                if(!downloadManager.hasDownloadingTask(startData.getApkToken())) {
                    GlobalLog.e("NO DOWNLOADING TASK, STOP IT PENDING AND ADD TO DOWNLOAD LIST");

                    File file = new File(startUnit.apkDir + startData.id + ".apk");
                    if (!file.exists()) {
                        downloadManager.stopPending(startData);

                        MultiDownloadTask task = new MultiDownloadTask(
                                startData.url,
                                startUnit.apkDir,
                                startData.id + ".apk",
                                startData.apkMd5);

                        PushData data = new PushData(startData);
                        task.tag = data;
                        task.token = startData.getApkToken();
                        task.putExtra("belongpkg", getPackageName());

                        downloadManager.startDownload(task);

                    } else {
                        updateManager.showUpdate(startData);
                    }
                } else {
                    GlobalLog.e("EXIST DOWNLOADING TASK, SKIP");
                }
            }
        }
    }

    /**
     * Posted on mHandler 5 minutes after a failed action 0 request. It does nothing once onDestroy
     * has set retryTasks to null. Otherwise it removes itself from the list and reruns
     * scheduleCheck, but only while the unit is still registered.
     */
    final class ControllerInfoRetry implements Runnable {

        private BrisatoControllerService service = BrisatoControllerService.this;

        private String pkg;

        public ControllerInfoRetry(String pkg) {
            this.pkg = pkg;
        }

        @Override
        public void run() {
            if(retryTasks == null || pkgUnitManager == null) {
                return;
            }

            if(retryTasks != null) {
                retryTasks.remove(this);
            }

            if(pkg == null || pkgUnitManager.getPkgUnit(pkg) == null) {
                return;
            }

            Log.v(TAG, "retry check controller info[" + pkg + "]");

            scheduleCheck(pkg);
        }
    }

    /**
     * Follows the same lifecycle as ControllerInfoRetry, but runs after a failed action 1 request
     * and calls reportControllerInfo directly, bypassing scheduleCheck's throttle and hours check.
     */
    final class PkgInfoRetry implements Runnable {
        private BrisatoControllerService service = BrisatoControllerService.this;

        private String pkg;

        public PkgInfoRetry(String pkg) {
            this.pkg = pkg;
        }

        @Override
        public void run() {
            if(retryTasks == null || pkgUnitManager == null) {
                return;
            }


            if(retryTasks != null) {
                retryTasks.remove(this);
            }

            if(pkg == null || pkgUnitManager.getPkgUnit(pkg) == null) {
                return;
            }

            Log.v(TAG, "retry get controller info[" + pkg + "]");

            reportControllerInfo(pkg);
        }
    }

    /**
     * Posted 5 seconds after a push's first verification failure. The constructor keeps a new
     * FileDownloadTask built from the failed one. It also builds a PushData from data with
     * verifyFailed set and stores it as the tag of the task passed in.
     */
    final class VerifyRetry implements Runnable {

        private FileDownloadTask task;

        public VerifyRetry(FileDownloadTask task, PushData data) {

            if(task instanceof FileDownloadTask) {
                this.task = new FileDownloadTask(task);
            } else if(task instanceof MultiDownloadTask){
                this.task = new MultiDownloadTask((MultiDownloadTask) task);
            }

            data = new PushData(data);
            data.verifyFailed = true;

            task.tag = data;

        }

        @Override
        public void run() {
            // Retrying the download is currently disabled.
        }
    }
}
