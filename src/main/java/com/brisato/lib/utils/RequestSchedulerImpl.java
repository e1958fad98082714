/*
 * Builds each server request as a RequestTask or a download task and hands it to the inherited
 * addTask or startDownload. Each task gets a token made from the request kind and, where there is
 * one, the package, such as "pkginfo:" followed by the package name. findTask and hasActiveTask
 * later look tasks up by that token. Parameters are put in the order the form body will carry
 * them, because RequestTask keeps them in insertion order.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.brisato.lib.controller.StorageHelper;

final class RequestSchedulerImpl extends RequestScheduler {
	private final Context mContext;

	RequestSchedulerImpl(Handler handler, Context c) {
		super(handler);
		// Only the application context is kept, so the shared scheduler does not hold on to the
		// activity or service that created it.
		mContext = c.getApplicationContext();
	}

	/**
	 * Each request method starts from this helper, so every task has its type code and lookup
	 * token set before any parameters are added.
	 */
	private static RequestTask request(int type, String token) {
		RequestTask request = new RequestTask(type);
		request.token = token;
		return request;
	}

	@Override
	void sendPkgInfo(String gid, long checkTime, String pkg, String appKey, String appSecret, int versionCode,
			boolean force, int reqType) {
		RequestTask request = request(0, "pkginfo:" + pkg);
		request.tag = pkg;
		request.putParam("gid", gid);
		request.putParam("checktime", String.valueOf(checkTime));
		request.putParam("pkg", pkg);
		request.putParam("appkey", appKey);
		request.putParam("appsecret", appSecret);
		request.putParam("versioncode", String.valueOf(versionCode));
		request.putParam("force", force ? "1" : "0");
		request.putParam("reqtype", String.valueOf(reqType));
		// The first request of the day is counted by the server; the service notes the day on success.
		if (!DateUtils.isToday(new PrefStore(mContext, PkgUnit.storeName(pkg)).getLong("last_first_day"))) {
			// The extra stays on the task for whoever handles the result, while the parameter of
			// the same name goes to the server; both are put only when the stored day is not
			// today.
			request.putExtra("dayfirstreq", "1");
			request.putParam("dayfirstreq", "1");
		}
		// The caller's force flag is passed through to addTask here; requestGid always passes
		// true, and the other request methods pass false.
		addTask(request, force);
	}

	@Override
	void requestControllerInfo(String gid, long time, String appKey, String appSecret, String pkg, int platform,
			int reqType) {
		RequestTask request = request(1, "pushinfo:" + pkg);
		request.tag = pkg;
		request.putParam("gid", gid);
		request.putParam("time", String.valueOf(time));
		request.putParam("appkey", appKey);
		request.putParam("appsecret", appSecret);
		request.putParam("pkg", pkg);
		request.putParam("platform", String.valueOf(platform));
		request.putParam("reqtype", String.valueOf(reqType));
		addTask(request, false);
	}

	@Override
	void requestGid(String uuid, PkgUnit unit) {
		// A null unit means the id is asked for the host app's own package.
		String pkg = unit == null ? mContext.getPackageName() : unit.packageName;
		RequestTask request = request(5, "gid:" + pkg);
		request.extra = unit;
		request.putParam("uuid", uuid);
		request.putParam("pkg", pkg);
		addTask(request, true);
	}

	@Override
	void sendStatistic(long gid, String oplist, PkgUnit unit, String uuid) {
		// Every package's statistics upload shares the single token "stat".
		RequestTask request = request(6, "stat");
		request.extra = unit;
		request.putParam("gid", String.valueOf(gid));
		request.putParam("oplist", oplist);
		request.putParam("uuid", uuid);
		request.putParam("pkg", unit.packageName);
		addTask(request, false);
	}

	@Override
	void checkKeymapUpdate() {
		addTask(request(11, "keymap:check"), false);
	}

	@Override
	boolean downloadKeymap() {
		// This matches the token set on the task below, so a second call made while the first
		// download is active adds nothing and returns false.
		if (hasActiveTask("keymap")) {
			return false;
		}
		// The keymap file is written into the app's cache directory under
		// StorageHelper.keymapFileName.
		FileDownloadTask task = new FileDownloadTask(10, ServerUrls.getControllerUrl(10), mContext.getCacheDir().getPath(),
				StorageHelper.keymapFileName, null);
		task.token = "keymap";
		addTask(task, false);
		return true;
	}

	@Override
	void downloadDriver(Context c, String dir, String md5) {
		// The push server redirects this to the current Brisato apk.
		MultiDownloadTask task = new MultiDownloadTask(ServerUrls.getPushUrl(9), dir, "brisato.apk", md5);
		task.token = "download:brisato";
		startDownload(task);
	}

	@Override
	void stopPending(PushData data) {
		// When data is null, or no task has the data's apk token, this does nothing.
		RequestTask task = data == null ? null : findTask(data.getApkToken());
		if (task != null) {
			stopTask(task);
		}
	}
}
