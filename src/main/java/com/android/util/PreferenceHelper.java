/*
 * Reads and writes string and int values in the app's private "photograph" preferences, found
 * through MyApplication's instance on each call. Every write commits at once.
 */
package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.sytem.MyApplication;

public class PreferenceHelper {

	private static SharedPreferences sp() {
		// MyApplication.getInstance() must already be set when any of these is called.
		return MyApplication.getInstance().getSharedPreferences("photograph", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String def) {
		return sp().getString(key, def);
	}

	public static int getInt(String key, int def) {
		return sp().getInt(key, def);
	}

	public static void putString(String key, String v) {
		// commit writes synchronously on the calling thread and its success result is dropped.
		sp().edit().putString(key, v).commit();
	}

	public static void putInt(String key, int v) {
		sp().edit().putInt(key, v).commit();
	}

	public static void remove(String key) {
		sp().edit().remove(key).commit();
	}
}
