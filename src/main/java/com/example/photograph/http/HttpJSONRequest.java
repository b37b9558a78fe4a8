/*
 * Sends JSON POST requests through one shared Volley queue. getinstance must run first, because it
 * builds the queue and the single instance. requestPost then turns a parameter map into a JSON
 * body, appends the given path to a fixed base address and queues the request with a retry policy,
 * delivering results to the caller's listeners.
 */
package com.example.photograph.http;

import android.content.Context;

import com.android.util.MLog;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

//json解析 http请求
public class HttpJSONRequest {
	private static volatile HttpJSONRequest httpJSONRequest;// 单例模式 (类唯一实例）
	private static RequestQueue requestQueue;
	private String Tag = HttpJSONRequest.class.getSimpleName();
	private static final int TIMEOUT_MS = 10000;

	public static HttpJSONRequest getinstance(Context ctx) {
		if (httpJSONRequest == null) {
			synchronized (HttpJSONRequest.class) {
				if (httpJSONRequest == null) {
					// Assigned before the volatile instance write, so any thread that sees a
					// non-null instance also sees the queue; contexts passed on later calls are
					// ignored.
					requestQueue = Volley.newRequestQueue(ctx);
					httpJSONRequest = new HttpJSONRequest();

				}
			}
		}
		return httpJSONRequest;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public void requestPost(String tag, String method,
			Map<String, Object> params, Response.Listener jsonResult,
			Response.ErrorListener error) {
		JSONObject jsonparam = new JSONObject();
		try {
			// Null or empty params send an empty JSON object. A JSONException stops the copying,
			// and the keys put so far are still sent.
			if (params != null && !params.isEmpty()) {
				Set<String> set = params.keySet();
				Iterator<String> ii = set.iterator();
				while (ii.hasNext()) {
					String key = ii.next();
					jsonparam.put(key, params.get(key));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		MLog.w("lgh", "请求参数【method:" + method + "】:" + params);
		MLog.w("lgh", "请求参数【URL:https://www.photo-studio.example/api/v1" + method + params
				+ "】:");
		JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
				Request.Method.POST, "https://www.photo-studio.example/api/v1" + method,
				jsonparam, jsonResult, error);
		MLog.w("lgh", "url:"+jsonObjectRequest);
		// One retry with multiplier 1.0. Volley grows the timeout by timeout × multiplier, so the
		// first attempt waits 10000 ms and the retry waits 20000 ms.
		jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS,
				1, 1.0F));
		requestQueue.add(jsonObjectRequest);

	}
}
