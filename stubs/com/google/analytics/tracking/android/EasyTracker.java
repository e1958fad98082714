/*
 * Stand-in for Google Analytics v3's EasyTracker (not rebuilt). Sends nothing: each hit, with the
 * fields set before it, is printed and kept in the list that a test may read.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	/** Every hit sent, in order. */
	public static final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	private static EasyTracker instance;
	private final Map<String, String> fields = new HashMap<String, String>();

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public void activityStart(Activity activity) {
		System.out.println("GA activityStart");
	}

	public void activityStop(Activity activity) {
		System.out.println("GA activityStop");
	}

	public synchronized void set(String key, String value) {
		fields.put(key, value);
	}

	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
		System.out.println("GA hit " + hit);
	}
}
