/*
 * Opens one private preferences file by name in the constructor. Each getter reads one key and
 * falls back to the given default. Each setter opens its own editor and commits at once, so the
 * value is written before the call returns and several puts in a row write the file once per key.
 */
package com.telrazo.news.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One preferences file (e.g. "userconfig") of the older screens. Strings default to "".
 */
public class SharedPreferencesHelper {

	private final SharedPreferences sp;

	public SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	public float getFloat(String key, float defValue) {
		return sp.getFloat(key, defValue);
	}

	public void putFloat(String key, float value) {
		sp.edit().putFloat(key, value).commit();
	}
}
