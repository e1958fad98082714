package com.brisato.lib.utils;

import android.content.Context;
import android.os.Handler;

/**
 * The one scheduler of the service's requests; create and getInstance share it until released.
 */
abstract class RequestScheduler extends TaskScheduler {
	/**
	 * Guarded by the class lock in create and release. getInstance goes through create, so it may
	 * build the instance too.
	 */
	private static RequestScheduler instance;

	RequestScheduler(Handler handler) {
		super(handler, new ServerUrls());
	}

	/**
	 * Only the first call's handler and context are used. Later calls return the existing instance
	 * whatever they pass.
	 */
	static synchronized RequestScheduler create(Handler handler, Context c) {
		if (instance == null) {
			instance = new RequestSchedulerImpl(handler, c);
		}
		return instance;
	}

	static RequestScheduler getInstance(Handler handler, Context c) {
		return create(handler, c);
	}

	/** Apks are only downloaded on wifi (or a fast network). */
	static boolean isDownloadAllowed(Context c) {
		return isWifiConnected(c);
	}

	@Override
	public void release() {
		super.release();
		synchronized (RequestScheduler.class) {
			// Only this scheduler's own entry is cleared, so releasing an older scheduler leaves a
			// newer one shared.
			if (instance == this) {
				instance = null;
			}
		}
	}

	RequestTask getTask(String token) {
		return findTask(token);
	}

	boolean isDownloading(String token) {
		return hasActiveTask(token);
	}

	boolean hasDownloadingTask(String token) {
		return hasActiveTask(token);
	}

	/** Code 0: asks the push server for the time of its latest message for pkg. */
	abstract void sendPkgInfo(String gid, long checkTime, String pkg, String appKey, String appSecret, int versionCode,
			boolean force, int reqType);

	/** Code 1: asks for pkg's messages newer than time. */
	abstract void requestControllerInfo(String gid, long time, String appKey, String appSecret, String pkg, int platform,
			int reqType);

	/** Code 5: asks for the statistics id of this device. */
	abstract void requestGid(String uuid, PkgUnit unit);

	/** Code 6: uploads the recorded operations. */
	abstract void sendStatistic(long gid, String oplist, PkgUnit unit, String uuid);

	/** Code 11: asks the portal for the keymap file's time. */
	abstract void checkKeymapUpdate();

	/** Code 10: downloads the keymap file; false if it is downloading already. */
	abstract boolean downloadKeymap();

	/** Downloads the Brisato app (the driver) into dir. */
	abstract void downloadDriver(Context c, String dir, String md5);

	/** Stops the download of the push's apk. */
	abstract void stopPending(PushData data);
}
