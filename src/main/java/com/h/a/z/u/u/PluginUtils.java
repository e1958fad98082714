/*
 * Small helpers shared by the SDK: a prefixed console log, an md5 hex digest and a link that opens
 * the app's store page.
 */
package com.h.a.z.u.u;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.h.a.z.u.df.PluginConfig;

import java.security.MessageDigest;

public final class PluginUtils {

	public static void println(String msg) {
		System.out.println("[SDK] " + msg);
	}

	/** Lower-case hex md5 of the UTF-8 text. */
	public static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				// Masking with 0xff keeps a negative byte in 0..255, so each byte prints as
				// exactly two hex digits, e.g. -1 as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// If hashing fails, the decimal hashCode of the text is returned, so the result is not
			// always 32 hex characters.
			return String.valueOf(s.hashCode());
		}
	}

	/**
	 * Opens this app's page in the store app; without it, the web page of the store.
	 */
	public static void rate(Activity act) {
		String id = "details?id=" + act.getPackageName();
		try {
			act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PluginConfig.GOOGLE_MARKET + id))
					.setPackage(PluginConfig.GOOGLE_PLAY_STORE_PACKAGE));
		} catch (ActivityNotFoundException e) {
			try {
				// Only reached when no activity takes the first intent; no package is set here, so
				// any app handling the https link may open it.
				act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PluginConfig.GOOGLE_MARKET_HTTPS + id)));
			} catch (ActivityNotFoundException e2) {
				e2.printStackTrace();
			}
		}
	}
}
