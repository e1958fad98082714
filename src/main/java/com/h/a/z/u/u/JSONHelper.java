/*
 * Turns any object into JSON text by reflection. toJSON wraps toValue, which returns wrapper
 * values as they are and walks arrays item by item. For anything else it reads each instance field
 * of the class and its superclasses into a JSONObject, recursing into every value.
 */
package com.h.a.z.u.u;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Writes an object's fields (or an array's items) as JSON text.
 */
public final class JSONHelper {

	public static String toJSON(Object obj) {
		try {
			// A null object gives the text null, since JSONObject.NULL prints that; any exception
			// gives a null String instead.
			return String.valueOf(toValue(obj));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Object toValue(Object obj) throws Exception {
		if (obj == null) {
			return JSONObject.NULL;
		}
		if (obj instanceof String || obj instanceof Number || obj instanceof Boolean || obj instanceof Character) {
			return obj;
		}
		if (obj.getClass().isArray()) {
			JSONArray arr = new JSONArray();
			for (int i = 0, n = Array.getLength(obj); i < n; i++) {
				arr.put(toValue(Array.get(obj, i)));
			}
			return arr;
		}
		JSONObject json = new JSONObject();
		// Subclass fields are visited first, so a superclass field with the same name is skipped
		// by the has check below.
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && !json.has(f.getName())) {
					f.setAccessible(true);
					json.put(f.getName(), toValue(f.get(obj)));
				}
			}
		}
		return json;
	}
}
