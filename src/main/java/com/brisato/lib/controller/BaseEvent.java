/*
 * Keeps an event's values as named entries in a Bundle that subclasses fill in their constructors,
 * with playerOrder, deviceId and eventTime as shared entries. getUnityMessage copies every entry
 * through JSONObject.wrap into one JSON object and returns its text.
 */
package com.brisato.lib.controller;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An input event whose values are kept in a Bundle; Unity receives them as one JSON object.
 */
public abstract class BaseEvent {
	protected Bundle data;
	protected int deviceId;

	public BaseEvent() {
		data = new Bundle();
	}

	/**
	 * Adopts b as the data; deviceId reads as 0 when b has none.
	 */
	public BaseEvent(Bundle b) {
		data = b;
		deviceId = b.getInt("deviceId");
	}

	public BaseEvent(int playerOrder) {
		this();
		setPlayerOrder(playerOrder);
	}

	public void setEventTime(long time) {
		data.putLong("eventTime", time);
	}

	public void setPlayerOrder(int playerOrder) {
		data.putInt("playerOrder", playerOrder);
	}

	public void setDeviceId(int id) {
		deviceId = id;
		data.putInt("deviceId", id);
	}

	public String getUnityMessage() {
		JSONObject json = new JSONObject();
		for (String key : data.keySet()) {
			try {
				json.put(key, JSONObject.wrap(data.get(key)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return json.toString();
	}
}
