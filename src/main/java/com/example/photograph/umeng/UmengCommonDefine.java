/*
 * Holds string constants for the Umeng social services: service descriptors, app ids and keys for
 * each platform, and short platform names. UmengShare reads DESCRIPTOR_SHARE for its controller,
 * and the WeChat and QQ credentials when it registers those platforms.
 */
package com.example.photograph.umeng;

/*
 * umeng 定义常量类
 */
public class UmengCommonDefine {

	/**远程服务描述符*/
	public static final String DESCRIPTOR_SHARE = "com.umeng.share"; 
	/**远程服务描述符*/
	public static final String DESCRIPTOR_LOGIN = "com.umeng.login";
	
	/**
	 * 人人
	 */
	/** 人人网平台AppId, 需要开发者到官网申请 **/
	public static final String RENREN_APP_ID = "YOUR_RENREN_APP_ID";
	/** 人人网平台ApiKey, 需要开发者到官网申请 **/
	public static final String RENREN_APP_KEY = "YOUR_RENREN_APP_KEY";
	/** 人人网平台SecretKey, 需要开发者到官网申请 **/
	public static final String RENREN_SECRET_KEY = "YOUR_RENREN_SECRET_KEY";

	/**
	 * 微信
	 */
	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

	/**
	 * UmengShare passes this as the app secret to both of its WeChat handlers, the friend handler
	 * and the circle handler.
	 */
	public static final String WEIXIN_APP_KEY = "YOUR_WEIXIN_APP_KEY";

	
	/**
	 * QQ
	 */
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	/**
	 * One id and key pair registers both the QQ handler and the QZone handler.
	 */
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

	public static final String PLATFORM_RENREN = "renren";
	/** 腾讯微博平台 **/
	public static final String PLATFORM_TENCENT = "tencent";
	/** 微信平台**/
	public static final String PLATFORM_WEIXIN = "weixin";
	/** 微信朋友圈平台**/
	public static final String PLATFORM_CIRCLE = "circle";
	/** QQ平台**/
	public static final String PLATFORM_QQ = "qq";
	/** QZONE平台**/
	public static final String PLATFORM_QZONE = "zone";
	/** 新浪微博平台**/
	public static final String PLATFORM_SINA = "sina";
	
}
