/*
 * String constants naming server endpoints, grouped by area: sign-in, configuration, orders and
 * payment, user, clothing, photos, site, works and company pages. Every relative path starts with
 * a slash and Constants.BASE_URL ends without one, so the two can be joined with no extra
 * separator. The values are compile-time constants, so changing one requires recompiling every
 * class that uses it.
 */
package com.android.sytem;

public class Act {

	public static final String SEND_CODE = "/sf/send_code";//发送短信验证码
	//登录
	public static final String LOGIN = "/sf/login";
	//退出登录
	public static final String LOGOUT = "/sf/logout";
	//注册
	public static final String REGISTER = "/sf/register";
	//忘记密码
	public static final String FORGOT_PASSWORD = "/sf/forgot_password";

	
	//配置参数（儿童身高）
		public static final String CFG_HEIGHT = "/cfg/child";
		//配置参数（服务套餐）
		public static final String CFG_PACKAGE = "/cfg/package";


	//支付配置
	public static final String ORDER_PAY_CFG = "/pay/cfg";
	//下单阶段初始化数据接口
	public static final String ORDER_INIT = "/order/init";
	//已下单
	public static final String ORDER_CHECK = "/order/check";
	public static final String ORDER_GOING = "/order/going";
	public static final String ORDER_CANCEL = "/order/cancel";
	
	public static final String ORDER_CONFIRM = "/order/confirm";
	public static final String USER_UPLOAD_HEAD = "/user/upload_head";
	//预约拍摄
	public static final String APPOINTS = "/user/appoint_days";
	/**
	 * COMMENT_ADD lives under /user while ADD_EVA below lives under /order, so they are distinct
	 * endpoints.
	 */
	public static final String COMMENT_ADD = "/user/eva";

	//用户预支付
	public static final String ORDER_PAY_IN_ADVANCE = "/order/pay_in_advance";
	//支付尾款
	public static final String ORDER_PAY_THE_BALANCE = "/order/pay_the_balance";

	public static final String ADD_EVA = "/order/add_eva";
	//查询已邀约成功化妆师、摄影师
	public static final String USER_DOMAIN = "/user/domain";

	//获取用户个人资料详情
	public static final String USER_DETAIL = "/user/detail";
	//更新用户个人资料详情
	public static final String USER_UPDATE = "/user/update";
	//搜索用户
	public static final String USER_SEARCH = "/user/search";
	//添加、更新地址针对ID
	public static final String USER_ADDRESS = "/user/address";

	//邀约阶段查询工作室名称
	public static final String SEARCH_COM = "/user/search";

	//选择假换衣服
	public static final String ORDER_CLOTHING = "/clothing/search";
	//预约选衣服
	public static final String ORDER_CLOTHING_APPOINT = "/clothing/appoint";

	//查看服务完成后摄影师上传照片
	public static final String ORDER_UPDATA_PIC = "/photo/selected";

	//选择照片
	public static final String PHOTO_GET = "/photo/get";

	//文件选择
	public static final String PHOTO_SELECT = "/order/select_pic";
	/**
	 * PHOTO_SELECT and PHOTO_SELECTED differ only by the selected_ prefix in the last segment.
	 */
	public static final String PHOTO_SELECTED = "/order/selected_pic";

	//查询信息
	public static final String SITE_NAME = "/site/name";
	public static final String SITE_DETAIL = "/site/detail";
	public static final String SITE_APPOINT = "/site/appoint";

	//获取作品更多列表
	public static final String OPUS_GET = "/opus/get";
	
	//获取作品详情列表
	public static final String OPUS_DETAIL = "/opus/detail";

	//公共
	public static final String PUB_SLIDER = "/company/slider";//公司滚动列表
	/**
	 * These two company paths end in .html, unlike the other endpoint paths.
	 */
	public static final String COMPANY_ABOUT = "/company/about.html";//公司详情
	public static final String COMPANY_JOB = "/company/job.html";//加入我们
	public static final String COMPANY_AGREEMENT = "http://192.168.1.119/project2/company/agreement.html";//成为服务商条款

	/**
	 * SEARCH_PR uses the /opus module, unlike USER_SEARCH and SEARCH_COM, which share
	 * /user/search.
	 */
	public static final String SEARCH_PR = "/opus/search";//作品搜索
	public static final String PHOTO_USER = "/photo/album";//摄影师作品详情

	/**
	 * Same path as COMMENT_ADD, so both names reach one endpoint, and changing only one would
	 * split them.
	 */
	public static final String PRODUC_COMMENT = "/user/eva";//作品评论列表
	
	public static final String ORDER_DETAIL = "/order/detail";//订单点进详情了获取数据
	//订单历史查询
	public static final String HISTORY_ORDER = "/order/history";

	//订单配送查询
	public static final String ORDER_EXPRESS = "/order/express";

}
