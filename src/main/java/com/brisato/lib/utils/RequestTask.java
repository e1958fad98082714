/*
 * One form-encoded HTTP POST to url, run on a scheduler's thread. run sends params, reads the
 * whole reply into body, and moves state from 10 through 11 to either 0 or -1. At 11 and at the
 * end it reports the state to the manager, which passes it on to the listeners. stop sets a flag
 * that run checks before it starts and again before the final report. extras travel with the task
 * but are never sent.
 */
package com.brisato.lib.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A posted request of a TaskScheduler; states 10 waiting, 11 running, 0 answered, -1 failed.
 */
public class RequestTask implements Runnable {
	/** The request code (ServerUrls). */
	public int type;
	/**
	 * Volatile because run writes it on a worker thread while other threads read it.
	 */
	public volatile int state = 10;
	public String token;
	public String url;
	public boolean queued;
	/** What the request is about for the service (a package name, or a PushData for downloads). */
	public Object tag;
	/** What it is about for the statistics (a PkgUnit). */
	public Object extra;
	protected volatile boolean running;
	protected volatile boolean stopRequested;
	protected TaskScheduler manager;
	/**
	 * A LinkedHashMap, so query emits the pairs in the order putParam added them.
	 */
	protected final Map<String, String> params = new LinkedHashMap<String, String>();
	private final Map<String, String> extras = new LinkedHashMap<String, String>();
	private String body;

	public RequestTask(int type) {
		this.type = type;
	}

	/**
	 * Copies the entries of both maps into this task's own maps, but tag and extra point to the
	 * same objects as in other. The manager and the running and stop flags are not copied, so the
	 * copy starts unstopped and reports to no scheduler until setManager is called.
	 */
	public RequestTask(RequestTask other) {
		type = other.type;
		state = other.state;
		token = other.token;
		url = other.url;
		queued = other.queued;
		tag = other.tag;
		extra = other.extra;
		params.putAll(other.params);
		extras.putAll(other.extras);
		body = other.body;
	}

	public void putParam(String key, String value) {
		params.put(key, value);
	}

	public void putExtra(String key, String value) {
		extras.put(key, value);
	}

	public String getExtra(String key) {
		return extras.get(key);
	}

	public void setManager(TaskScheduler manager) {
		this.manager = manager;
	}

	public String getBody() {
		return body;
	}

	public String getContent() {
		return body;
	}

	public String getResult() {
		return body;
	}

	/**
	 * A stop during the HTTP exchange does not interrupt it: the request still completes and sets
	 * state, but run then skips the final notifyState.
	 */
	public void stop() {
		stopRequested = true;
		running = false;
	}

	/** Tells the scheduler, which tells the listeners. */
	protected void notifyState() {
		if (manager != null) {
			manager.onTaskStateChanged(state, this);
		}
	}

	/** The parameters, form-encoded. */
	protected String query() throws UnsupportedEncodingException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			// A null value is sent as an empty string, and keys and values are UTF-8 URL-encoded;
			// for example gid=1 and pkg="a b" give "gid=1&pkg=a+b".
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
		}
		return query.toString();
	}

	@Override
	public void run() {
		// A task stopped before it ran reports nothing at all, not even the started state.
		if (stopRequested) {
			return;
		}
		running = true;
		state = 11;
		notifyState();
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connect waits at most 10 s and each read at most 20 s; a timeout is an IOException
			// and ends in state -1.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(query().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 goes through the IOException path and becomes state -1,
			// and body keeps its earlier value.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// The reply is decoded as UTF-8, and surrounding whitespace is trimmed before it is
			// stored.
			body = bytes.toString("UTF-8").trim();
			state = 0;
		} catch (IOException e) {
			e.printStackTrace();
			state = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			running = false;
		}
		if (!stopRequested) {
			notifyState();
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[type=" + type + ", token=" + token + ", state=" + state + ", url=" + url + "]";
	}
}
