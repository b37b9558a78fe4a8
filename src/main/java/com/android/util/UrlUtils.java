package com.android.util;

import android.text.TextUtils;

public class UrlUtils {

	public static String getImageUrl(String url) {
		if (TextUtils.isEmpty(url) || url.toLowerCase().startsWith("http:") || url.toLowerCase().startsWith("https:")
				|| url.toLowerCase().startsWith("file:")) {
			return url;
		} else {
			return "file://" + url;
		}
	}

}
