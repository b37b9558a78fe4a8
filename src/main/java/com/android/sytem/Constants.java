/*
 * Builds the app's storage folders as a chain of string prefixes under external storage, and also
 * holds the server base address and some file and key names.
 */
package com.android.sytem;

import com.android.util.EnvironmentStateUtils;

public class Constants {

	/**
	 * Evaluated once when Constants is first loaded, so every derived path uses that root; for
	 * example, a root of /sdcard gives a CachePath of /sdcard/life/cache/.
	 */
	public static final String ExternalStorageRootPath = EnvironmentStateUtils.getExternalStorageDirectory().getPath();
	public static final String BasePath = ExternalStorageRootPath + "/life/";
	public static final String CachePath = BasePath + "cache/";
	public static final String SDFilePath = CachePath + "FilePath/";
	public static final String ImageCachePath = CachePath + "ImageCache/";
	public static final String UPLOAD_IMAGE_PATH = ImageCachePath + "chatImage/";
	public static final String ImageCache = CachePath + "image/";
	public static final String DownLoad = CachePath + "PaintingImage/";

	public static final String BASE_URL = "https://www.studio.example/api/v1";
	public static final String USERINFO_FILE = "userinfo.txt"; // 项目相关资料文件名
	public static final String Order_Info_FILE = "order.txt"; // 项目相关资料文件名
	/**
	 * This field is not final, so any code can change this shared limit at runtime.
	 */
	public static long IMAGE_MAX_SIZE = 1024L;
	public static final String SEND_TEXT = "send_text";
	public static final String SMS_VERIFY = "sms_code";
	public static final String BIND_USER = "bind_user";

}
