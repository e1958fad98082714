/*
 * Wraps an integer command and its parameters in an Android Bundle, storing the command under the
 * "cmd" key so that a received Bundle can be turned back into a message. A null Bundle gives
 * command -1 and no data. After that, every getter returns its fallback value and every put is
 * skipped.
 */
package com.brisato.lib.utils;

import android.os.Bundle;

/**
 * 封装了命令
 */
public final class CommandMessage {
	int command;
	public Bundle data;

	public CommandMessage(int cmd) {
		command = cmd;

		data = new Bundle();
		data.putInt("cmd", cmd);
	}

	public CommandMessage(Bundle bundle) {
		if (bundle == null) {
			command = -1;
			data = null;
		} else {
			command = bundle.getInt("cmd");
			data = bundle;
		}
	}

	public final int getInt(String key) {
		// Returns -2 when the key is absent and -3 when there is no Bundle, so callers can tell
		// the two cases apart.
		return data != null ? data.getInt(key, -2) : -3;
	}

	public final long getLong(String key) {
		return data != null ? data.getLong(key) : -1;
	}

	public final String getString(String key) {
		return data != null ? data.getString(key) : null;
	}

	public final void putInt(String key, int value) {
		if (data != null) {
			data.putInt(key, value);
		}
	}

	public final void putLong(String key, long value) {
		if (data != null) {
			data.putLong(key, value);
		}
	}

	public final void putString(String key, String value) {
		if (data != null) {
			data.putString(key, value);
		}
	}

	public final void setData(Bundle bundle) {
		if (data != null) {
			// Nests the given Bundle under "data_bundle" instead of replacing data, so the "cmd"
			// entry is kept.
			data.putBundle("data_bundle", bundle);
		}
	}
}
