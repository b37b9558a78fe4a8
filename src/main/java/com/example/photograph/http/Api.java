package com.example.photograph.http;

import java.util.Map;

public class Api extends HttpRequestProvider {

	@Override
	public void request(int method, Map<String, String> map, String subUrl,
			com.android.interfaces.DataParse dataParse) {
		// subUrl is appended as is, so "/login" yields ".../api/v1/login"; without the leading
		// slash it joins straight onto "v1".
		String url = "https://www.photo-studio.example/api/v1" + subUrl;
		super.request(method, map, url, dataParse);
	}
}
