/*
 * Reads fields from a server's JSON response text; each method parses the whole string again and
 * turns a parse failure into a failure value instead of an exception.
 */
package com.android.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON Util
 *
 */
public class JsonUtils {
	
	public static boolean isSuccess(String response) {
		boolean isSuccess = true;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing "code" counts as 1, so {} is success, {"code":0} is not, and text that is
			// not a JSON object is a failure.
			int status = jsonObject.optInt("code", 1);
			if (status == 1) {
				isSuccess = true;
			}else {
				isSuccess = false;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}
	
	public static String getSuccessData(String response, String feild) {
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			// A missing key gives "", the same as a parse failure, so callers cannot tell the two
			// apart.
			data = jsonObject.optString(feild, "");
		} catch (JSONException e) {
			e.printStackTrace();
			data = "";
		}
		return data;
		
	}
	
	public static String getResponseMessage(String response) {
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			data = jsonObject.optString("error_text", "");
		} catch (JSONException e) {
			e.printStackTrace();
			data = "";
		}
		return data;
	}

	public static String getFiledData(String response, String filed) {
		String data = "";
		try {
			JSONObject jsonObject = new JSONObject(response);
			data = jsonObject.optString(filed, "");
		} catch (JSONException e) {
			e.printStackTrace();
			data = "";
		}
		return data;
	}

}
