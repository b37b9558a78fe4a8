/*
 * Uploads files and form data over AsyncHttpClient and reports each request's start, finish,
 * success or error to an HttpActionHandle under a caller-given flag. getInstans keeps one loader
 * but replaces the static context and handle on every call. Callbacks of posts still in flight
 * therefore go to the most recently supplied handle. Both upload paths add the current user's uid
 * to the caller's map before sending. A reply counts as success only if JsonUtils.isSuccess
 * accepts its body.
 */
package com.example.photograph.http;

import android.content.Context;
import android.util.Log;

import com.android.interfaces.HttpActionHandle;
import com.android.util.JsonUtils;
import com.android.util.MLog;
import com.android.util.Util;
import com.example.photograph.R;
import com.example.photograph.bean.UserInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * 
 * @Description 图片上传工具
 * 
 */
public class ImageUpLoader {
	private static AsyncHttpClient client;

	private static Context mContext;

	private static HttpActionHandle mActionHandle;

	private static MyAsyncHttpResponseHandler handler = null;

	private static ImageUpLoader instans = null;

	private String httpFlag = null;

	private ImageUpLoader(Context context, HttpActionHandle actionHandle) {
		client = new AsyncHttpClient();
		client.setTimeout(20000);
		handler = new MyAsyncHttpResponseHandler();
	}

	public static ImageUpLoader getInstans(Context context,
			HttpActionHandle actionHandle) {
		// Not synchronized; the first call creates the loader, and later calls only swap the
		// static context and handle.
		if (instans == null) {
			instans = new ImageUpLoader(context, actionHandle);
		}
		mActionHandle = actionHandle;
		mContext = context;
		return instans;
	}

	/**
	 * 上传头像
	 * 
	 * @param file
	 * @param parm
	 * @param httpFlag
	 * @throws FileNotFoundException
	 */
	public void uploadImage(File file, Map<String, Object> parm,
			String httpFlag) throws FileNotFoundException {

		String url = "https://www.studio.example/api/v1/user/upload_head";
		// Sends to the fixed head-upload endpoint; unlike the url overload, it makes no network
		// check first.
		uploadImageToMyService(url, file, parm, httpFlag);

	}

	/**
	 * 上传头像
	 * 
	 * @param uploadPath
	 * @param file
	 * @param parm
	 * @param httpFlag
	 */
	public void uploadImageToMyService(String uploadPath, final File file,
			final Map<String, Object> parm, final String httpFlag) {

		this.httpFlag = httpFlag;

		// Puts uid into the caller's own map, so the caller sees the change; a null map throws
		// here.
		addCommonParam(parm);

		RequestParams pm = new RequestParams();
		for (String key : parm.keySet()) {
			pm.put(key, parm.get(key));
		}
		MLog.e("yyg", "图片上传的参数:" + parm.toString());
		MLog.e("yyg", "图片上传的URL:" + uploadPath);
		MLog.e("yyg", "图片上传的路径:" + file.getAbsolutePath() +"  文件的长度:"+file.length());
		try {
			// The image goes in form field "head". If the file is missing, the error is reported and
			// nothing is sent.
			pm.put("head", file);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mActionHandle.handleActionError(httpFlag, "图片上传失败");
			return;
		}

		// Each callback reports under this call's httpFlag parameter; the handle sees start, then
		// at most one of error or success, then finish.
		client.post(uploadPath, pm, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				MLog.e("yyg", "图片上传开始");
				Log.i("lgs", "up_onStart");
				mActionHandle.handleActionStart(httpFlag, null);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				MLog.e("yyg", "图片上传完成");
				mActionHandle.handleActionFinish(httpFlag, null);
			}

			@Override
			public void onFailure(int statusCode, Throwable error,
					String content) {
				super.onFailure(statusCode, error, content);
				MLog.e("yyg", "图片上传失败"+statusCode+"  消息 "+content);
				error.printStackTrace();
				mActionHandle.handleActionError(httpFlag, "图片上传失败");
			}

			@Override
			public void onSuccess(String content) {
				// A null body reports neither success nor error, only the finish. A body JsonUtils
				// rejects is reported with the localized kSendPicture text rather than the body.
				if (content != null) {

					if (JsonUtils.isSuccess(content)) {
						MLog.e("yyg", "图片上传成功【11】:" + content);
						mActionHandle.handleActionSuccess(httpFlag, content);
					} else {
						MLog.e("yyg", "图片上传失败【22】:" + content);
						mActionHandle.handleActionError(
								httpFlag,
								mContext.getResources().getString(
										R.string.kSendPicture));
					}
				}

			}
		});

	}

	public void uploadImage(String url, File file, Map<String, Object> parm,
			String httpFlag) throws FileNotFoundException {
		// With no connection nothing is posted, and the handle gets an error and then a finish,
		// with no start.
		if (Util.getNetConnectState(mContext)) {
			this.httpFlag = httpFlag;
			addCommonParam(parm);
			final RequestParams pm = new RequestParams();
			for (String key : parm.keySet()) {
				// Null values are sent as empty strings and others as their toString, e.g. 5
				// becomes "5".
				String value = parm.get(key) == null ? "" : parm.get(key)
						.toString();
				pm.put(key, value);
			}
			MLog.e("lgh", "=====url=====" + url + "======params=====" + pm);
			// Each post gets its own handler, which keeps the flag of this call.
			client.post(url, pm, new MyAsyncHttpResponseHandler());
		} else {
			mActionHandle.handleActionError(httpFlag, mContext.getResources()
					.getString(R.string.kNoNetwork));
			mActionHandle.handleActionFinish(httpFlag, null);
		}
	}

	/**
	 * 添加公用参数
	 */
	private void addCommonParam(Map<String, Object> map) {
		// Overwrites any uid already in the map.
		map.put("uid", UserInfo.getInstance().getUid());
	}

	/**
	 * 
	 * @Description 定义自己的请求处理类
	 * 
	 */
	private class MyAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
		/**
		 * Copied once when the handler is built, so the instance flag must be set before
		 * construction; later changes do not affect a post already sent.
		 */
		private final String httpFlag = ImageUpLoader.this.httpFlag;

		@Override
		public void onStart() {
			mActionHandle.handleActionStart(httpFlag, null);
		}

		@Override
		public void onFinish() {
			mActionHandle.handleActionFinish(httpFlag, null);
		}

		@Override
		public void onFailure(int statusCode, Throwable error, String content) {
			error.printStackTrace();
			// Failures report the localized kSendPicture text, not the status or body.
			mActionHandle.handleActionError(httpFlag, mContext.getResources()
					.getString(R.string.kSendPicture));
		}

		@Override
		public void onSuccess(String content) {
			if (content != null) {
				// Unlike the anonymous upload handler, a body JsonUtils rejects is passed to the
				// error callback as it is.
				if (JsonUtils.isSuccess(content)) {
					mActionHandle.handleActionSuccess(httpFlag, content);
				} else {
					mActionHandle.handleActionError(httpFlag, content);
				}
			}
		}
	}
}
