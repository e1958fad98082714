/*
 * Parses a keymap XML stream with the platform pull parser: the root's version and time, and each
 * device's name, type and from/to key pairs. getControllerKeyMapTime reads only the first tag's
 * time. parseXMLtoControllerKeyMap walks the whole document into a local list, then, locked on the
 * manager, replaces its devices, version and time, so a failed parse leaves the manager as it was.
 */
package com.brisato.lib.controller;

import android.util.Xml;

import com.brisato.lib.DeviceEntry;
import com.brisato.lib.utils.ControllerKeymapManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the portal's keymap file: keymap(version, time) / device(name, type) / key(from, to).
 */
public final class ControllerKeyMapParser {

	private static XmlPullParser open(InputStream in) throws XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		return parser;
	}

	private static long longAttr(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A missing attribute counts as 0; a non-numeric one throws NumberFormatException, which
		// only the full parse wraps in IOException.
		return value == null ? 0 : Long.parseLong(value.trim());
	}

	/** The time of the file (the root's time attribute); closes the stream. */
	public static long getControllerKeyMapTime(InputStream in) throws IOException, XmlPullParserException {
		try {
			XmlPullParser parser = open(in);
			// Moves to the first start tag, the root, whose time is read.
			parser.nextTag();
			return longAttr(parser, "time");
		} finally {
			in.close();
		}
	}

	/** Fills the manager's deviceList, version and time; closes the stream. */
	public static void parseXMLtoControllerKeyMap(InputStream in, ControllerKeymapManager manager) throws IOException {
		List<DeviceEntry> devices = new ArrayList<DeviceEntry>();
		long version = 0;
		long time = 0;
		try {
			XmlPullParser parser = open(in);
			DeviceEntry device = null;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("keymap".equals(tag)) {
						version = longAttr(parser, "version");
						time = longAttr(parser, "time");
					} else if ("device".equals(tag)) {
						device = new DeviceEntry();
						device.deviceName = parser.getAttributeValue(null, "name");
						device.type = (int) longAttr(parser, "type");
						devices.add(device);
					} else if ("key".equals(tag) && device != null) {
						device.addKey((int) longAttr(parser, "from"), (int) longAttr(parser, "to"));
					}
				}
			}
		} catch (XmlPullParserException | NumberFormatException e) {
			throw new IOException("bad keymap file", e);
		} finally {
			in.close();
		}
		synchronized (manager) {
			manager.deviceList.clear();
			manager.deviceList.addAll(devices);
			// The version is narrowed to int here.
			manager.version = (int) version;
			manager.time = time;
		}
	}
}
