/*
 * Stand-in for Google Analytics v3's MapBuilder (not rebuilt): builds the hit parameters.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {

	private final Map<String, String> map = new HashMap<String, String>();

	private static MapBuilder hit(String type) {
		return new MapBuilder().set("&t", type);
	}

	public static MapBuilder createAppView() {
		return hit("appview");
	}

	public static MapBuilder createEvent(String category, String action, String label, Long value) {
		return hit("event").set("&ec", category).set("&ea", action).set("&el", label)
				.set("&ev", value == null ? null : value.toString());
	}

	public static MapBuilder createException(String description, Boolean fatal) {
		return hit("exception").set("&exd", description).set("&exf", fatal != null && fatal ? "1" : "0");
	}

	public static MapBuilder createSocial(String network, String action, String target) {
		return hit("social").set("&sn", network).set("&sa", action).set("&st", target);
	}

	public static MapBuilder createTiming(String category, Long interval, String name, String label) {
		return hit("timing").set("&utc", category).set("&utt", interval == null ? null : interval.toString())
				.set("&utv", name).set("&utl", label);
	}

	public MapBuilder set(String key, String value) {
		if (value != null)
			map.put(key, value);
		return this;
	}

	public MapBuilder setAll(Map<String, String> params) {
		if (params != null)
			map.putAll(params);
		return this;
	}

	public Map<String, String> build() {
		return new HashMap<String, String>(map);
	}
}
