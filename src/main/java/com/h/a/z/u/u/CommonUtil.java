package com.h.a.z.u.u;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.view.WindowManager;

import com.cloud.sdk.facade.Facade;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Toasts and dialogs go to the current activity on its UI thread, from any thread; without an
 * activity they are dropped.
 */
public final class CommonUtil {

	private static final Random random = new Random();

	public static void Toast(String msg) {
		Toast(msg, false);
	}

	public static void Toast(final String msg, final boolean longDuration) {
		// Read once into a final local, so the runnable shows the toast on the same activity it
		// was posted to.
		final Activity act = Facade.getCurActivity();
		if (act == null) {
			PluginUtils.println("Toast without activity: " + msg);
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(act, msg, longDuration ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** Buttons with an empty name are left out; every button just closes the dialog. */
	public static void ShowAlertDialog(final String title, final String msg, final String positive, final String negative,
			final String neutral, final boolean cancelable) {
		final Activity act = Facade.getCurActivity();
		if (act == null) {
			return;
		}
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(msg).setCancelable(cancelable);
				// A null click listener makes the button only dismiss the dialog.
				if (positive != null && positive.length() > 0) b.setPositiveButton(positive, null);
				if (negative != null && negative.length() > 0) b.setNegativeButton(negative, null);
				if (neutral != null && neutral.length() > 0) b.setNeutralButton(neutral, null);
				b.show();
			}
		});
	}

	/** False without an activity or a connected network. */
	public static boolean isDeviceOnline(Activity act) {
		if (act == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getSystemService may return null, so cm is checked before use.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Random index into rates, each picked with a chance in proportion to its weight. */
	public static int fetchInRating(float[] rates) {
		float sum = 0;
		for (float r : rates) {
			sum += r;
		}
		// Example: rates {1, 3} sum to 4; a pick below 1 gives index 0, otherwise index 1.
		float pick = random.nextFloat() * sum;
		for (int i = 0; i < rates.length; i++) {
			pick -= rates[i];
			if (pick < 0) {
				return i;
			}
		}
		// Reached only through float rounding at the top end or when all weights are zero; an
		// empty array gives -1.
		return rates.length - 1;
	}

	/** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
	public static int getScreenOrientation(Activity act) {
		return act.getResources().getConfiguration().orientation;
	}

	/** Renders the game's window with hardware acceleration. */
	public static void boost(Activity act) {
		if (act != null) {
			act.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
					WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/** Gzip, then Base64, so the text fits a form value. */
	public static String compress(String s) {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// close() writes the gzip trailer, so the bytes are read only after it.
			GZIPOutputStream gz = new GZIPOutputStream(buf);
			gz.write(s.getBytes("UTF-8"));
			gz.close();
			return Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			// On any error the input comes back unchanged.
			return s;
		}
	}

	/** The inverse of compress: Base64, then gunzip. */
	public static String decompress(String s) {
		try {
			GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.NO_WRAP)));
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = gz.read(chunk)) > 0;) {
				buf.write(chunk, 0, n);
			}
			gz.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			// Text that isn't valid Base64 gzip data comes back as it was.
			return s;
		}
	}
}
