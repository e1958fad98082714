package com.brisato.lib;

import android.os.Bundle;

import java.util.Arrays;

/**
 * A keymap entry: a controller model (type 4 is matched by name) and its key codes mapped to the standard ones.
 */
public class DeviceEntry {
	public String deviceName;
	public int type;
	public int[] from = new int[0];
	public int[] to = new int[0];

	/**
	 * Both arrays grow together by one, so from[i] always maps to to[i]; every call copies both
	 * arrays.
	 */
	public void addKey(int fromCode, int toCode) {
		from = Arrays.copyOf(from, from.length + 1);
		to = Arrays.copyOf(to, to.length + 1);
		from[from.length - 1] = fromCode;
		to[to.length - 1] = toCode;
	}

	/** The entry as a client of the controller service receives it (request 19). */
	public Bundle getSendBundle() {
		Bundle b = new Bundle();
		b.putString("deviceName", deviceName);
		b.putInt("type", type);
		b.putIntArray("from", from);
		b.putIntArray("to", to);
		return b;
	}
}
