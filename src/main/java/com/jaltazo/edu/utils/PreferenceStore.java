/*
 * Stores each value as a string in SharedPreferences, with both key and value passed through
 * AppUtils.encryptText. Reading encrypts the key again to find the entry, decrypts the value, and
 * parses it into the type of the default given.
 */
package com.jaltazo.edu.utils;

import android.content.SharedPreferences;

public class PreferenceStore {
	private SharedPreferences prefs;

	public PreferenceStore(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	// 存储数据
	public boolean putValue(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(AppUtils.encryptText(key), AppUtils
				.encryptText(value.toString()));
		return editor.commit();
	}

	// 根据类型返回对应的存放数据
	public Object getValue(String key, Object defaultValues) {
		Object object = null;
		key = AppUtils.encryptText(key);
		String stored = prefs.getString(key, defaultValues.toString());
		// A stored string equal to the default's text, which includes a missing key, returns the
		// default object itself. Example: after putValue("n", 5), getValue("n", 0) decrypts "5"
		// and returns Integer 5.
		if (!defaultValues.toString().equals(stored)) {
			object = AppUtils.decryptText(stored);
			if (defaultValues instanceof Boolean) {
				object = Boolean.parseBoolean((String) object);
			} else if (defaultValues instanceof Float) {
				object = Float.parseFloat((String) object);
			} else if (defaultValues instanceof Long) {
				object = Long.parseLong((String) object);
			} else if (defaultValues instanceof Integer) {
				object = Integer.parseInt((String) object);
			} else if (defaultValues instanceof String) {
			} else {
				object = null;
			}
		}else{
			object = defaultValues;
		}
		return object;
	}
}
