/*
 * Prefixes a fixed base address onto the path given to request and hands the full URL to the
 * parent. requestListens, requestJson and requestUSER are not overridden and still take full URLs.
 */
package com.example.photograph.http;

import android.content.Context;

import com.android.interfaces.HttpActionHandle;

import java.util.Map;

public class Api extends HttpRequestProvider {

	public Api(Context context, HttpActionHandle actionHandle, String actionName) {
		super(context, actionHandle, actionName);
	}

	@Override
	public void request(int method, Map<String, String> map, String subUrl,
			com.android.interfaces.DataParse dataParse) {
		String url = "https://www.photo-studio.example/api/v1" + subUrl;
		super.request(method, map, url, dataParse);
	}
}
