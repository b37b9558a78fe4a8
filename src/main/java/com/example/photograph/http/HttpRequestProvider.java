/*
 * Wraps HTTP calls for one context and reports their life cycle to an HttpActionHandle under a
 * fixed action name. Each request method calls handleActionStart and passes the URL and parameters
 * to the shared HttpStringRequest helper. Both the response and error listeners end with
 * handleActionFinish, with handleActionError in between on failure. Requests carry a tag built
 * from the context, so cancleAllRequest can drop them from the helper's queue.
 */
package com.example.photograph.http;

import android.content.Context;
import android.text.TextUtils;

import com.android.interfaces.HttpActionHandle;
import com.android.interfaces.JsonData;
import com.android.util.JsonUtils;
import com.android.util.MLog;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class HttpRequestProvider {
	private String LOGTAG = HttpRequestProvider.class.getSimpleName();
	private HttpActionHandle actionHandle;// 回调
	private String actionName;// 动作名
	private HttpStringRequest httpStringRequest;// 请求
	private String httpTag = "httpTag";// tag
	private Context context = null;// 上下文

	public HttpRequestProvider() {

	}

	public HttpRequestProvider(Context context, HttpActionHandle actionHandle,
			String actionName) {
		this.actionHandle = actionHandle;
		this.actionName = actionName;
		this.httpStringRequest = HttpStringRequest.getinstance(context);
		// The class simple name plus hash code, e.g. MainActivity_12345678, separates two live
		// instances of the same screen class, so cancelAll hits only this one's requests.
		this.httpTag = context.getClass().getSimpleName() + "_"
				+ context.hashCode();
		this.context = context;
		MLog.i("ssss", "HttpRequestProvider");
	}

	/** 取消一个Activity 所有的Http请求 */
	public void cancleAllRequest() {
		MLog.i(LOGTAG, "----cancleRequest_tag----" + httpTag);
		RequestQueue requestQueue = httpStringRequest.getRequestQueue();
		// Cancels every request in the helper's queue that carries this tag, including requests
		// sent by other providers built with the same context.
		requestQueue.cancelAll(httpTag);
	}

	/**
	 * Success bodies go to dataParse.onParse, and the rest are sorted by their code field. Any
	 * exception in that handling, including from onParse or from a non-JSON body, is reported as
	 * the busy-server message.
	 */
	public void request(int method, Map<String, String> param, String subUrl,
			final com.android.interfaces.DataParse dataParse) {
		try {
			actionHandle.handleActionStart(actionName, null);
			MLog.w("yyg", "请求参数【actionName:" + actionName + "】:"
					+ param.toString());
			String url = subUrl + "?";
			httpStringRequest.request(httpTag, method, url, param, null,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {

							MLog.e(
									"yyg",
									"请求结果【actionName:" + actionName + "】:"
											+ result);
							try {
								String resultString = result.toString();
								MLog.e("lgh", "--【请求结果】【" + actionName + "】-->"
										+ resultString);

								// An empty body skips both parsing and error reporting; only the
								// finish callback below runs.
								if (!TextUtils.isEmpty(resultString)) {

									if (isSuccessAndFilterSpecialCondition(resultString)) {
										MLog.e("lgh", "---------成功---->");

										dataParse.onParse(resultString);

									} else {
										// A missing or non-numeric code defaults to 1. Code 0
										// reports the busy-server message, and -1 and -2 report
										// the no-data message, each followed by the raw body as
										// error data. Code 1 and any other code report nothing.
										// Example: {"code":-2} that isSuccess rejects yields the
										// no-data message, then the body, then finish.
										int code = new JSONObject(resultString)
												.optInt("code", 1);
										switch (code) {
										case 0:
											actionHandle
													.handleActionError(
															actionName,
															"服务器繁忙，请稍后重试！");
											actionHandle
													.handleActionErrorData(
															actionName,
															resultString);
											break;
										case 1:
											break;
										case -1:
											actionHandle.handleActionError(
													actionName, "没有数据哟！");
											actionHandle
													.handleActionErrorData(
															actionName,
															resultString);
											break;
										case -2:
											actionHandle.handleActionError(
													actionName, "没有数据哟！");
											actionHandle
													.handleActionErrorData(
															actionName,
															resultString);
											break;
										}
									}
								}

							} catch (Exception e) {
								actionHandle.handleActionError(actionName,
										"服务器繁忙，请稍后重试！");
								MLog.e("yyg", "错错错:" + e.getMessage());
								e.printStackTrace();
							}
							// Placed after the try/catch so finish fires exactly once per
							// response, whichever path was taken.
							actionHandle.handleActionFinish(actionName, null);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Network and HTTP failures are turned into a message by
							// VolleyErrorHelper, then finish follows as it does on the response
							// path.
							actionHandle.handleActionError(actionName,
									VolleyErrorHelper.getMessage(error));
							actionHandle.handleActionFinish(actionName, null);

						}
					});

		} catch (Exception e) {

			MLog.e("lgh", "错错错:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/***
	 * 以JSONObject形式返回结果的请求
	 */
	public void requestListens(int method, Map<String, String> param,
			String subUrl, final JsonData dataParse) {
		// Unlike request, this method makes no success check. Every JSON reply goes straight to
		// setParse, and the caller's parser decides what the code means.
		try {
			actionHandle.handleActionStart(actionName, null);

			MLog.w("yyg", "请求参数【actionName:" + actionName + "】:" + param + "   "
					+ "【URL:" + subUrl + "】   ");
			String url = subUrl + "?";
			httpStringRequest.requestListener(httpTag, url, method, param,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {// 返回json

							try {
								MLog.e("yyg", "--【请求结果】【" + actionName + "】-->"
										+ jsonObject);
								// Exceptions from setParse are shown as the generic busy
								// message, as in request.
								dataParse.setParse(jsonObject);

							} catch (Exception e) {
								actionHandle.handleActionError(actionName,
										"服务器繁忙，请稍后重试！");
								MLog.e("yyg", "发送请求出现了异常");
								e.printStackTrace();
							}
							actionHandle.handleActionFinish(actionName, null);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							actionHandle.handleActionError(actionName,
									VolleyErrorHelper.getMessage(error));
							actionHandle.handleActionFinish(actionName, null);

						}
					});
		} catch (Exception e) {
			MLog.e("yyg", "系统奔溃了");
			e.printStackTrace();
		}
	}

	/**
	 * Posts a ready-made params string to SERVER_ADDR as given, with no "?" appended. It parses
	 * through this class's own DataParse interface rather than the com.android.interfaces one.
	 */
	public void requestJson(String params, String SERVER_ADDR,
			final DataParse dataParse) {
		try {
			actionHandle.handleActionStart(actionName, null);
			MLog.w("yyg", "请求参数【actionName:" + actionName + "】:" + params
					+ "   " + "【URL:" + SERVER_ADDR + "】   ");
			httpStringRequest.requestPostJson(httpTag, SERVER_ADDR, params,
					new Response.Listener<Object>() {
						@Override
						public void onResponse(Object result) {

							try {
								String resultString = result.toString();
								MLog.e("yyg", "--【请求结果】【" + actionName + "】-->"
										+ resultString);
								if (!TextUtils.isEmpty(resultString)) {

									if (isSuccessAndFilterSpecialCondition(resultString)) {
										MLog.e("yyg", "---------成功---->");
										dataParse.onParse(resultString);
									} else {
										// The whole raw body is passed as the error message.
										actionHandle.handleActionError(
												actionName, resultString);
									}
								}

							} catch (Exception e) {
								// Exceptions here, including from onParse, are only logged; no
								// error callback runs, though finish still does.
								MLog.e("yyg", "发送请求出现了异常");
								e.printStackTrace();
							}
							actionHandle.handleActionFinish(actionName, null);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							error.printStackTrace();
							actionHandle.handleActionError(actionName,
									VolleyErrorHelper.getMessage(error));
							actionHandle.handleActionFinish(actionName, null);

						}
					});
		} catch (Exception e) {
			MLog.e("yyg", "系统奔溃了");
			e.printStackTrace();
		}
	}

	public void requestUSER(int method, Map<String, String> param,
			Map<String, String> postParam, String subUrl,
			final com.android.interfaces.DataParse dataParse) {
		try {
			actionHandle.handleActionStart(actionName, null);
			MLog.w("yyg", "请求参数【actionName:" + actionName + "】:"
					+ param.toString());
			// subUrl gets no "?" here. The postParam map is forwarded alongside param.
			httpStringRequest.request(httpTag, method, subUrl, param, postParam,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String result) {

							MLog.e(
									"yyg",
									"请求结果【actionName:" + actionName + "】:"
											+ result);
							try {

								// The literal body "null" is treated like an empty body, so
								// nothing but finish is reported.
								if (!TextUtils.isEmpty(result)
										&& !result.equals("null")) {

									// Order matters: isSuccess is checked first, so code "1"
									// counts as no data only when isSuccess rejects the body. That
									// case reports success with null data.
									if (isSuccessAndFilterSpecialCondition(result)) {

										dataParse.onParse(result);
									} else if (isNullData(result)) {
										actionHandle.handleActionSuccess(
												actionName, null);
									} else if (actionName
											.equals("getOrderInformation")) {
										// For the getOrderInformation action, a failed body is
										// still passed to onParse. Its exceptions are swallowed
										// here, so they do not become the busy-server error.
										try {
											dataParse.onParse(result);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										MLog.e("yyg",
												"发送请求有异常:"
														+ JsonUtils
																.getResponseMessage(result));
										actionHandle.handleActionError(
												actionName, JsonUtils
														.getResponseMessage(result));
									}

								}
							} catch (Exception e) {
								actionHandle.handleActionError(actionName,
										"服务器繁忙，请稍后重试！");
								MLog.e("yyg", "错错错:" + e.getMessage());
								e.printStackTrace();
							}
							actionHandle.handleActionFinish(actionName, null);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							actionHandle.handleActionError(actionName,
									VolleyErrorHelper.getMessage(error));

							actionHandle.handleActionFinish(actionName, null);
						}
					});

		} catch (Exception e) {

			MLog.e("yyg", "错错错:" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * The single success test used by request, requestJson and requestUSER. Its exceptions
	 * propagate into the callers' catch blocks, where they become busy-server errors or log lines.
	 */
	private boolean isSuccessAndFilterSpecialCondition(String resultString)
			throws Exception {
		return JsonUtils.isSuccess(resultString);
	}

	private boolean isNullData(String resultString) throws Exception {
		boolean is_null = false;
		// Comparing from the literal side makes a null field value yield false instead of
		// throwing.
		if ("1".equals(JsonUtils.getFiledData(resultString, "code"))) {
			is_null = true;
		}
		return is_null;
	}

	/**
	 * json解释器，分为直接解释json方法与解释json对象
	 */

	public interface DataParse {
		// 将解释json的操作交给子类使用，所以，父类只需要提供json串给子类执行对应操作即可。
		public void onParse(String resultString) throws Exception;
	}

	/**
	 * Callback for a reply already parsed into a JSONObject; DataParse is the counterpart that
	 * takes the raw string.
	 */
	public interface JsonObjects {
		// 将解释json的操作交给子类使用，所以，父类只需要提供json串给子类执行对应操作即可。
		public void setParse(JSONObject jsonObject);
	}

}
