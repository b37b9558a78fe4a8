/*
 * Returns a new Gson with default settings on every call.
 */
package com.android.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class MyGsonBuilder {

	public Gson createGson() {
		return new GsonBuilder().create();
	}
}
