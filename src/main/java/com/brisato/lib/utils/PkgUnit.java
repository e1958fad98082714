/*
 * Holds one game package's state. Its settings and server times live in a PrefStore named
 * brisato_unit_ plus the package name, and its push messages are kept in memory in pushes and
 * saved to that same store as one JSON array. The paths for the package's images and apks sit
 * under brisato/<package> in the app's files folder.
 */
package com.brisato.lib.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A registered game package: settings, server time, gid and push messages in its own preferences.
 */
final class PkgUnit {
	final String packageName;
	final PrefStore prefs;
	String imgDir;
	String bigImgDir;
	String apkDir;
	final List<PushData> pushes = new ArrayList<PushData>();

	PkgUnit(Context c, String pkg) {
		packageName = pkg;
		prefs = new PrefStore(c, storeName(pkg));
		prepare(c);
		try {
			JSONArray saved = new JSONArray(prefs.getString("pushes", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				// On malformed JSON, the messages parsed before the error are kept and the rest
				// are dropped.
				pushes.add(PushData.fromJson(saved.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static String storeName(String pkg) {
		return "brisato_unit_" + pkg;
	}

	/**
	 * Rewrites the whole list; callers change pushes in memory and must call save for a change to
	 * persist.
	 */
	synchronized void save() {
		JSONArray array = new JSONArray();
		try {
			for (PushData data : pushes) {
				array.put(data.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		prefs.putString("pushes", array.toString());
	}

	/** The server time of the newest messages received. */
	long getCurrentTime() {
		return prefs.getLong("server_time");
	}

	void setServerTime(long time) {
		prefs.putLong("server_time", time);
	}

	String getGid() {
		return prefs.get("gid");
	}

	void setGid(String gid) {
		prefs.putString("gid", gid);
	}

	/** The package's class (command 5 "class"). */
	int getPlatform() {
		// A missing value reads as -1 from PrefStore and is clamped to 0.
		return (int) Math.max(0, prefs.getLong("class"));
	}

	String getAppKey() {
		return prefs.get("appid");
	}

	String getAppSecret() {
		return prefs.get("channel");
	}

	/** The server time last checked. */
	long getCheckTime() {
		return prefs.getLong("check_server_time");
	}

	void prepare(Context c) {
		String root = new File(c.getFilesDir(), "brisato" + File.separator + packageName).getPath() + File.separator;
		imgDir = root + "img" + File.separator;
		bigImgDir = root + "bigimg" + File.separator;
		apkDir = root + "apk" + File.separator;
	}

	/** Whether the message's images are downloaded. */
	boolean isReady(PushData data) {
		// An id of 0 or less means there is no image of that kind, e.g. imgId 5 needs img/5.png,
		// while bigImgId 0 needs nothing.
		return (data.imgId <= 0 || new File(imgDir + data.imgId + ".png").exists())
				&& (data.bigImgId <= 0 || new File(bigImgDir + data.bigImgId + ".png").exists());
	}

	boolean isApkReady(PushData data) {
		return new File(apkDir + data.id + ".apk").exists();
	}

	/** Drops the messages not shown yet. */
	synchronized void resetPending() {
		for (PushData data : pushes) {
			if (data.state == 0) {
				data.state = 2;
			}
		}
		save();
	}
}
