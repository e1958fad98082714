/*
 * Wraps one private SharedPreferences file opened by name; each put commits its own edit with
 * apply, which writes to disk in the background.
 */
package com.brisato.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named shared preferences; a missing long reads as -1.
 */
final class PrefStore {
	private final SharedPreferences prefs;

	PrefStore(Context c, String name) {
		prefs = c.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	void putLong(String key, long value) {
		prefs.edit().putLong(key, value).apply();
	}

	long getLong(String key) {
		return prefs.getLong(key, -1);
	}

	void putString(String key, String value) {
		prefs.edit().putString(key, value).apply();
	}

	String getString(String key, String def) {
		return prefs.getString(key, def);
	}

	/**
	 * Unlike getString, this takes no default, so a missing key gives null.
	 */
	String get(String key) {
		return prefs.getString(key, null);
	}
}
