/*
 * Downloads an image over HTTP and decodes it, returning null on any error instead of throwing.
 */
package com.android.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class WeekGetjson {

	/** 下载网络图片, 失败返回null */
	public static Bitmap getbitmap(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after 10 seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream also returns null when the bytes are not a decodable image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			MLog.e("WeekGetjson", e.toString());
			return null;
		} finally {
			// The connection is released on success and on error alike.
			if (conn != null) conn.disconnect();
		}
	}
}
