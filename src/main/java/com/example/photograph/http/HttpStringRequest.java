/*
 * Builds Volley requests and adds them to one process-wide RequestQueue, so results arrive later
 * through the caller's listeners. getinstance must run first, because it creates the queue that
 * every request method uses. Form requests read a session id into static state from the first
 * response carrying a Set-Cookie header. Every later form request then sends it back as a
 * PHPSESSID cookie. Each added request gets a retry policy built on a 1500 ms timeout.
 */
package com.example.photograph.http;

import android.content.Context;

import com.android.util.MLog;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HttpStringRequest {
	private static final int TIMEOUT_MS = 1500;

	private static volatile HttpStringRequest httpStringRequest;
	private static RequestQueue requestQueue;

	/**
	 * Shared by every request; null until a Set-Cookie response is parsed, and once set it is
	 * never read from a response again.
	 */
	private static String SESSION_ID = null;

	private String Tag = HttpStringRequest.class.getSimpleName();

	/**
	 * Double-checked locking on the volatile field: only the first call builds the queue, so
	 * contexts passed later are ignored.
	 */
	public static HttpStringRequest getinstance(Context context) {
		if (httpStringRequest == null) {
			synchronized (HttpStringRequest.class) {
				if(httpStringRequest == null){
					requestQueue = Volley.newRequestQueue(context);
					httpStringRequest = new HttpStringRequest();
				}
			}
		}
		return httpStringRequest;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public StringRequest request(String tag, int method, String url,
			Map<String, String> getParam, final Map<String, String> postParam,
			Response.Listener<String> listener, Response.ErrorListener errorListener)
			throws Exception {
		// Pairs are appended straight onto url with no '?' added, so the caller's url must already
		// end where a query can start; e.g. {a=1, b=x y} adds "a=1&b=x+y" in map order. A null
		// value becomes the text "null" through String.valueOf.
		if (getParam != null) {
			try {

				StringBuilder params = new StringBuilder();
				for (Map.Entry<String, String> entry : getParam.entrySet()) {
					params.append(entry.getKey());
					params.append("=");
					params.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
					params.append("&");
				}
				if (params.length() > 0) {
					// Drops the trailing '&'; an empty map leaves url unchanged.
					url += params.substring(0, params.length() - 1);
					MLog.e("lgh", "url:" + url);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		MLog.i("lgh",method+url);
		StringRequest stringRequest = new StringRequest(method, url, listener,
				errorListener) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley sends this map as the form body; a null map means no body parameters.
				return postParam;
			}

			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				// 解析returnCookie
				if (null == SESSION_ID) {
					String sessionId = null;
					// Works on the header map's text form, e.g. {Set-Cookie=PHPSESSID=abc;
					// path=/}: the lazy regex matches "Set-Cookie=PHPSESSID=abc;", the substring
					// strips the 11-character prefix and the ';' to leave "PHPSESSID=abc", and
					// split keeps "abc".
					String mHeader = response.headers.toString();
					String pattern = "Set-Cookie.*?;";
					Pattern p = Pattern.compile(pattern);
					Matcher m = p.matcher(mHeader);
					if (m.find()) {
						sessionId = m.group();
					}
					if (sessionId != null) {
						SESSION_ID = sessionId.substring(
								"Set-Cookie=".length(),
								sessionId.length() - ";".length()).split("=")[1];
					}
				}
				return super.parseNetworkResponse(response);
			}

			public Map<String, String> getHeaders() throws AuthFailureError {

				Map<String, String> headers;

				// Once a session id exists the cookie map replaces the base headers entirely, so
				// Cookie is the only header sent.
				if (SESSION_ID != null) {
					headers = new HashMap<String, String>();
					headers.put("Cookie", "PHPSESSID="
							+ SESSION_ID);
				} else {
					headers = super.getHeaders();
				}

				return headers;
			}

		};

		stringRequest.setTag(tag);
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(stringRequest);
		return stringRequest;
	}

	public void requestListener(String httpTag, String url, int method,
			Map<String, String> map, Response.Listener jsonResult,
			Response.ErrorListener errorListener) {
		try {
			// Only GET folds the map into url, with the same encoding and '&' rule as request; for
			// other methods the map is not used and the body is null.
			if (method == Request.Method.GET) {
				if (map != null) {
					StringBuilder params = new StringBuilder();
					for (Map.Entry<String, String> entry : map.entrySet()) {
						params.append(entry.getKey());
						params.append("=");
						params.append(URLEncoder
								.encode(String.valueOf(entry.getValue()), "UTF-8"));
						params.append("&");
					}
					if (params.length() > 0) {
						url += params.substring(0, params.length() - 1);
						MLog.e("lgh", "url:" + url);
					}
				}
			}
			JsonObjectRequest jsonRequest = new JsonObjectRequest(method, url,
					null, jsonResult, errorListener);

			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			jsonRequest.setTag(httpTag);
			MLog.e("lgh", "请求即将加入到队列");
			requestQueue.add(jsonRequest);
			MLog.e("lgh", "请求即将加入到队列完毕!");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void requestPostJson(String httpTag, String url, String json,
			Response.Listener jsonResult, Response.ErrorListener errorListener) throws Exception {
		MLog.e("yyg", "进入请求");
		JSONObject jsonParam = null;
		// If json does not parse, the error is only printed and the POST goes out with a null
		// body.
		try {
			jsonParam = new JSONObject(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No tag is set here, unlike the other two request methods.
		JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, url,
				jsonParam, jsonResult, errorListener);

		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		MLog.e("yyg", "请求即将加入到队列");
		requestQueue.add(jsonRequest);
		MLog.e("yyg", "请求即将加入到队列完毕!");
	}

	/**
	 * Returns null for a null or empty map; otherwise each entry becomes a string property of a
	 * new JSONObject.
	 */
	private JSONObject getJSONObjectByMap(Map<String, String> params)
			throws Exception {
		JSONObject jsonParam = null;
		if (params != null && !params.isEmpty()) {
			jsonParam = new JSONObject();

			if (params != null && !params.isEmpty()) {
				Set<String> keys = params.keySet();
				Iterator<String> iterator = keys.iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					jsonParam.put(key, params.get(key));
				}
			}
		}

		return jsonParam;
	}

	/**
	 * Callback that turns a raw response string into data; implementations may throw.
	 */
	public interface DataParse {
		void onParse(String response) throws Exception;
	}
}
