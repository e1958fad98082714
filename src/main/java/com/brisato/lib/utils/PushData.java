/*
 * Holds one push message and converts it between three forms: a Bundle for clients, a JSON object
 * for storage in PkgUnit, and the constructor fields. getBundle is the single list of keys. toJson
 * copies its entries, and fromJson rebuilds a Bundle that the Bundle constructor reads back, so a
 * new key must be added both to getBundle and to that constructor. state is package-private but
 * travels in the bundle as well.
 */
package com.brisato.lib.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A push message; types 1 link/launch, 2 image, 3 apk, 4 and 5 update, 6 reset of pending messages.
 */
public final class PushData {
	public long id = -1;
	public int type = -1;
	public long imgId;
	public long bigImgId;
	public long expireTime;
	public String title;
	public String content;
	public String url;
	/** A "brisato=op#gameid=..#customid=.." link that opens the Brisato app. */
	public String intentUri;
	public String targetPkg;
	public int targetVersion;
	public String fullContent;
	public String imgMd5;
	public String bigImgMd5;
	public String apkMd5;
	public String pkgName;
	public String apkPath;
	public boolean forceUpdate;
	public boolean verifyFailed;
	/** 0 waiting to be shown, 1 shown, 2 done. */
	int state;

	public PushData(PushData data) {
		// Copies through getBundle, so every bundled field, state included, is carried over.
		this(data.getBundle());
	}

	/** From getBundle()'s keys; numbers may be int or long. */
	public PushData(Bundle b) {
		if (b == null) {
			// A null bundle leaves id and type at -1 and every other field at its default.
			return;
		}
		// num takes any Number, because fromJson puts numbers back as long while getBundle writes
		// some of them as int.
		id = num(b, "id", -1);
		type = (int) num(b, "type", -1);
		imgId = num(b, "imgId", 0);
		bigImgId = num(b, "bigImgId", 0);
		expireTime = num(b, "expireTime", 0);
		targetVersion = (int) num(b, "targetVersion", 0);
		state = (int) num(b, "state", 0);
		title = b.getString("title");
		content = b.getString("content");
		url = b.getString("url");
		intentUri = b.getString("intentUri");
		targetPkg = b.getString("targetPkg");
		fullContent = b.getString("fullContent");
		imgMd5 = b.getString("imgMd5");
		bigImgMd5 = b.getString("bigImgMd5");
		apkMd5 = b.getString("apkMd5");
		pkgName = b.getString("pkgName");
		apkPath = b.getString("apkPath");
		// A missing flag reads as false.
		forceUpdate = b.getBoolean("forceUpdate");
		verifyFailed = b.getBoolean("verifyFailed");
	}

	public PushData(long id, int type, long imgId, long bigImgId, String title, String content, String url,
			String targetPkg, int targetVersion, String fullContent, String imgMd5, String bigImgMd5, String apkMd5,
			long expireTime, String pkg) {
		this.id = id;
		update(type, imgId, bigImgId, title, content, url, targetPkg, targetVersion, fullContent, imgMd5, bigImgMd5,
				apkMd5, expireTime, pkg);
	}

	public void update(int type, long imgId, long bigImgId, String title, String content, String url,
			String targetPkg, int targetVersion, String fullContent, String imgMd5, String bigImgMd5, String apkMd5,
			long expireTime, String pkg) {
		this.type = type;
		this.imgId = imgId;
		this.bigImgId = bigImgId;
		this.title = title;
		this.content = content;
		this.targetPkg = targetPkg;
		this.targetVersion = targetVersion;
		this.fullContent = fullContent;
		this.imgMd5 = imgMd5;
		this.bigImgMd5 = bigImgMd5;
		this.apkMd5 = apkMd5;
		this.expireTime = expireTime;
		this.pkgName = pkg;
		// A url starting with brisato=, in any letter case, is kept as intentUri and url becomes
		// null, e.g. Brisato=op#gameid=7 is moved over.
		if (url != null && url.toLowerCase().startsWith("brisato=")) {
			this.intentUri = url;
			this.url = null;
		} else {
			this.url = url;
		}
	}

	private static long num(Bundle b, String key, long def) {
		Object value = b.get(key);
		// A missing key or a non-numeric value gives def.
		return value instanceof Number ? ((Number) value).longValue() : def;
	}

	public Bundle getBundle() {
		Bundle b = new Bundle();
		b.putLong("id", id);
		b.putInt("type", type);
		b.putLong("imgId", imgId);
		b.putLong("bigImgId", bigImgId);
		b.putLong("expireTime", expireTime);
		b.putInt("targetVersion", targetVersion);
		b.putInt("state", state);
		b.putString("title", title);
		b.putString("content", content);
		b.putString("url", url);
		b.putString("intentUri", intentUri);
		b.putString("targetPkg", targetPkg);
		b.putString("fullContent", fullContent);
		b.putString("imgMd5", imgMd5);
		b.putString("bigImgMd5", bigImgMd5);
		b.putString("apkMd5", apkMd5);
		b.putString("pkgName", pkgName);
		b.putString("apkPath", apkPath);
		b.putBoolean("forceUpdate", forceUpdate);
		b.putBoolean("verifyFailed", verifyFailed);
		return b;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		Bundle b = getBundle();
		for (String key : b.keySet()) {
			// putOpt skips null values, so unset strings are left out of the JSON and read back as
			// null.
			json.putOpt(key, b.get(key));
		}
		return json;
	}

	static PushData fromJson(JSONObject json) throws JSONException {
		Bundle b = new Bundle();
		for (Iterator<String> keys = json.keys(); keys.hasNext();) {
			String key = keys.next();
			Object value = json.get(key);
			if (value instanceof Boolean) {
				b.putBoolean(key, (Boolean) value);
			} else if (value instanceof Number) {
				// JSON numbers may parse as Integer, Long or Double; all of them become long, so a
				// fractional value loses its fraction.
				b.putLong(key, ((Number) value).longValue());
			} else {
				// Any other value is stored as its string form.
				b.putString(key, String.valueOf(value));
			}
		}
		return new PushData(b);
	}

	public long getId() {
		return id;
	}

	public String getImgToken(boolean big) {
		// E.g. id 42 gives bigimg:42 for the big image and img:42 otherwise.
		return (big ? "bigimg:" : "img:") + id;
	}

	public String getApkToken() {
		// E.g. id 42 gives download:42.
		return "download:" + id;
	}

	@Override
	public String toString() {
		return "PushData[id=" + id + ", type=" + type + ", title=" + title + ", pkg=" + pkgName + ", state=" + state + "]";
	}
}
