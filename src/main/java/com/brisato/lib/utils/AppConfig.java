/*
 * Holds the SDK's settings in one lazily created, synchronized singleton. attach sets hasDriver
 * from the installed packages and overrides the id, channel and Unity object name from the app's
 * manifest meta-data, keeping the defaults for any entry that is missing.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brisato.lib.SystemUtil;

/**
 * SDK settings; attach reads meta-data BRISATO_APPID, BRISATO_CHANNEL, BRISATO_GAME_OBJECT.
 */
public final class AppConfig {
	private static AppConfig instance;

	public boolean DEBUG = false;
	/** Sends every request to the test servers; never on in a release. */
	public boolean testMode = false;
	public boolean hasDriver = false;
	/**
	 * 5 minutes is 300000 ms; pushIntervalMs is 30 minutes, which is 1800000 ms.
	 */
	public long checkIntervalMs = 5 * 60 * 1000L;
	public long pushIntervalMs = 30 * 60 * 1000L;
	public String appId = "";
	public String channelId = "";
	/** The Unity object that receives the controller events. */
	public String gameObjectName = "BrisatoController";

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}

	public void attach(Context c) {
		hasDriver = SystemUtil.isPackageInstalled(c, "com.brisato") || SystemUtil.isPackageInstalled(c, "com.brisato.play");
		try {
			ApplicationInfo info = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				// String.valueOf also takes a numeric meta-data value, which Android stores as a
				// number, so an id written as 12345 becomes "12345".
				appId = meta.containsKey("BRISATO_APPID") ? String.valueOf(meta.get("BRISATO_APPID")) : appId;
				channelId = meta.containsKey("BRISATO_CHANNEL") ? String.valueOf(meta.get("BRISATO_CHANNEL")) : channelId;
				gameObjectName = meta.getString("BRISATO_GAME_OBJECT", gameObjectName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// When there is no package info, every field except hasDriver keeps its earlier value.
			e.printStackTrace();
		}
	}
}
