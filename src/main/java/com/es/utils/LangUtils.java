package com.es.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LangUtils {
	// an empty object for null or bad text
	public static JSONObject parseJsonObject(String text) {
		try {
			return new JSONObject(text == null ? "" : text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}
}
