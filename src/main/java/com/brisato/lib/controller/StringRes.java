package com.brisato.lib.controller;

import android.content.Context;

import java.util.Locale;

/**
 * The SDK's own texts (it cannot use the app's resources), in English and Chinese.
 */
public final class StringRes {
	/**
	 * Row index is the string id, column 0 English, column 1 Chinese; rows must keep their order.
	 */
	private static final String[][] TEXTS = {
			{ "", "" },
			{ "Download failed", "下载失败" },
			{ "", "" },
			{ "Downloading...", "正在下载..." },
			{ "Downloading the update...", "正在下载更新..." },
			{ "Controller connected: play with your gamepad", "手柄已连接，请用手柄进行游戏" },
	};

	public static String getString(Context c, int id) {
		// An unknown id gives an empty string instead of an exception.
		if (id < 0 || id >= TEXTS.length) {
			return "";
		}
		Locale locale = c.getResources().getConfiguration().locale;
		// Any language but Chinese falls back to the English column.
		return TEXTS[id][locale != null && "zh".equals(locale.getLanguage()) ? 1 : 0];
	}
}
