package com.h.a.z.u.u;

import com.h.a.z.u.df.PluginConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends key/value pairs to a url off the UI thread and hands the reply to a listener on that
 * background thread.
 */
public final class HttpHelper {

	public interface IReceiveListener {
		/** The raw reply body of an HTTP 2xx answer. */
		void onSuccess(byte[] data) throws Exception;

		void onFailure(String error);
	}

	/**
	 * post sends the pairs as a form body, otherwise as the query string. kv holds key, value,
	 * key, value...; a null value is sent empty.
	 */
	public static void makeRequest(final boolean post, final String url, final IReceiveListener listener, final Object... kv) {
		// One new thread per request: the caller never blocks, and both callbacks run on that
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(post, url, listener, kv);
			}
		}).start();
	}

	private static void request(boolean post, String url, IReceiveListener listener, Object... kv) {
		byte[] body;
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// A trailing key without a value is dropped, e.g. ("a", 1, "b") sends only a=1.
			for (int i = 0; i + 1 < kv.length; i += 2) {
				if (form.length() > 0) form.append('&');
				form.append(URLEncoder.encode(String.valueOf(kv[i]), "UTF-8")).append('=')
						.append(URLEncoder.encode(kv[i + 1] == null ? "" : kv[i + 1].toString(), "UTF-8"));
			}
			// For GET the pairs are appended with ? or &, depending on whether url already has a
			// query; x?y=1 becomes x?y=1&a=1.
			conn = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + form).openConnection();
			conn.setConnectTimeout(PluginConfig.LOAD_TIME_OUT);
			conn.setReadTimeout(PluginConfig.LOAD_TIME_OUT);
			if (post) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			int code = conn.getResponseCode();
			if (code < 200 || code > 299) {
				throw new java.io.IOException("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0; ) {
				buf.write(b, 0, n);
			}
			in.close();
			body = buf.toByteArray();
		} catch (Exception e) {
			PluginUtils.println("request " + url + " failed: " + e);
			// String.valueOf turns a null message into the text "null".
			if (listener != null) listener.onFailure(String.valueOf(e.getMessage()));
			return;
		} finally {
			// disconnect runs on both the success and the failure path.
			if (conn != null) conn.disconnect();
		}
		// onSuccess runs after the connection is closed; an exception it throws is printed and
		// does not reach onFailure.
		try {
			if (listener != null) listener.onSuccess(body);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
